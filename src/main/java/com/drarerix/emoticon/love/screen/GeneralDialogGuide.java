/*
 * Shows a GuideDialog built from the guide's args as a floating window, always answering
 * FOCUS_SHOW, and removes that dialog on dismiss.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;

public final class GeneralDialogGuide extends BaseTipRule {
    private GuideDialog guide;

    @Override
    public final GuideManager.GuideType getGuideType() {
        return GuideManager.GuideType.GENERAL;
    }

    @Override
    public final GuideManager.ShowResult getShowState(GuideManager.GuideData guideData) {
        return GuideManager.ShowResult.FOCUS_SHOW;
    }

    @Override
    public final void onShow(GuideManager.GuideData guideData) {
        if (this.guide == null) {
            // Built once from the first call's target and args; later calls reuse it and ignore
            // new args.
            this.guide = new GuideDialog((android.content.Context) guideData.target, guideData.args);
        }
        LauncherFloatWindowManager.getInstance().show(this.guide);
    }

    @Override
    public final void onDismiss() {
        LauncherFloatWindowManager.getInstance().remove(this.guide);
    }
}
