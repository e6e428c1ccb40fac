/*
 * Handles skipping on the first set-as-home page. It logs the skip event and moves the layout to
 * its FAILED stage, as the retry skip does.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.welcome.CommonSetAsDefaultLayout;

public final class SetAsHomeSkipClickListener implements View.OnClickListener {
    private final CommonSetAsDefaultLayout layout;

    public SetAsHomeSkipClickListener(CommonSetAsDefaultLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        CommonSetAsDefaultLayout layout = this.layout;
        AnalyticsLogger.logEvent("Opening_SetAsHome_Skip_Clicked", true);
        layout.setState(CommonSetAsDefaultLayout.Stage.FAILED);
    }
}
