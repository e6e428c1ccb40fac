/*
 * Handles skipping on the try-again page. It logs that event and moves the layout to its FAILED
 * stage, which StateCheckRunnable checks before calling the dismiss listener.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.welcome.CommonSetAsDefaultLayout;

public final class SetAsHomeRetryClickListener implements View.OnClickListener {
    private final CommonSetAsDefaultLayout layout;

    public SetAsHomeRetryClickListener(CommonSetAsDefaultLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        CommonSetAsDefaultLayout layout = this.layout;
        AnalyticsLogger.logEvent("Opening_SetAsHome_TryAgain_Skip_Clicked", true);
        layout.setState(CommonSetAsDefaultLayout.Stage.FAILED);
    }
}
