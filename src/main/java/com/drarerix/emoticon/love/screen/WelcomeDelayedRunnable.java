package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.welcome.CommonWelcome;
import com.drarerix.emoticon.love.screen.welcome.CommonWelcome$5;

public final class WelcomeDelayedRunnable implements Runnable {
    private final CommonWelcome$5 wrapper;

    public WelcomeDelayedRunnable(CommonWelcome$5 wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        CommonWelcome$5 w = this.wrapper;
        // Works on the welcome captured by the wrapper, setting IDLE before the smart folder guide
        // is shown.
        CommonWelcome.setState(w.val$welcome, CommonWelcome.State.IDLE);
        CommonWelcome.showSmartFolderGuide(w.val$welcome);
    }
}
