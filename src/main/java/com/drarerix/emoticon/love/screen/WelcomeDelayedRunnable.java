package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.welcome.CommonWelcome;

public final class WelcomeDelayedRunnable implements Runnable {
    private final CommonWelcome welcome;

    public WelcomeDelayedRunnable(CommonWelcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public final void run() {
        // Works on the welcome whose wallpaper guide has ended, setting IDLE before the smart
        // folder guide is shown.
        CommonWelcome.setState(welcome, CommonWelcome.State.IDLE);
        CommonWelcome.showSmartFolderGuide(welcome);
    }
}
