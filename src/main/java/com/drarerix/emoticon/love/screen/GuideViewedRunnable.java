package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.welcome.CommonSetAsDefaultLayout;
import com.drarerix.emoticon.love.screen.welcome.CommonSetAsDefaultLayout$1;

public final class GuideViewedRunnable implements Runnable {
    private final CommonSetAsDefaultLayout$1 wrapper;

    public GuideViewedRunnable(CommonSetAsDefaultLayout$1 wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        CommonSetAsDefaultLayout$1 w = this.wrapper;
        AnalyticsLogger.logEvent("Opening_SetAsHome_Guide_Viewed_1", true);
        // Acts on the enclosing layout held by the wrapper, after the event is logged.
        CommonSetAsDefaultLayout.dismissDefault(w.this$0);
    }
}
