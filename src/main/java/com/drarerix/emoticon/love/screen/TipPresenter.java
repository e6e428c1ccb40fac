package com.drarerix.emoticon.love.screen;

import android.content.Context;

/**
 * Presents the tip of one guide rule over the launcher: its toast's action shows the guide through
 * the guide manager, its close button dismisses it, and the toast's end hands on to the rule's
 * onDismiss.
 */
public final class TipPresenter {
    public final GuideRule rule;

    public TipPresenter(GuideRule rule) {
        this.rule = rule;
    }

    public void show(Launcher launcher, Context context) {
        GuideManager.getInstance().show(launcher != null ? launcher : context, rule.getGuideType());
    }

    public void dismiss() {
        GuideManager.getInstance().dismiss();
    }
}
