package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.welcome.CommonWelcome;
import com.drarerix.emoticon.love.screen.welcome.CommonWelcome$4;

public final class WelcomeStateRunnable implements Runnable {
    private final CommonWelcome$4 wrapper;

    public WelcomeStateRunnable(CommonWelcome$4 wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        CommonWelcome$4 w = this.wrapper;
        // Works on the wrapper's enclosing welcome, setting IDLE before the wallpaper guide is
        // shown.
        CommonWelcome.setState(w.this$0, CommonWelcome.State.IDLE);
        CommonWelcome.showWallpaperGuide(w.this$0);
    }
}
