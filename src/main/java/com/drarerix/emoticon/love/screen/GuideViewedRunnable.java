/*
 * Logs that the first set-as-home guide was viewed, then moves the layout to its FAILED stage.
 * That is the stage StateCheckRunnable waits for before calling the dismiss listener.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.welcome.CommonSetAsDefaultLayout;

public final class GuideViewedRunnable implements Runnable {
    private final CommonSetAsDefaultLayout wrapper;

    public GuideViewedRunnable(CommonSetAsDefaultLayout wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        CommonSetAsDefaultLayout w = this.wrapper;
        AnalyticsLogger.logEvent("Opening_SetAsHome_Guide_Viewed_1", true);
        // Acts on the layout, after the event is logged.
        w.setState(CommonSetAsDefaultLayout.Stage.FAILED);
    }
}
