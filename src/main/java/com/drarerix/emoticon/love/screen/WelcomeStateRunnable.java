package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.welcome.CommonWelcome;

public final class WelcomeStateRunnable implements Runnable {
    private final CommonWelcome welcome;

    public WelcomeStateRunnable(CommonWelcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public final void run() {
        // Works on the welcome whose loading has ended, setting IDLE before the wallpaper guide is
        // shown.
        CommonWelcome.setState(welcome, CommonWelcome.State.IDLE);
        CommonWelcome.showWallpaperGuide(welcome);
    }
}
