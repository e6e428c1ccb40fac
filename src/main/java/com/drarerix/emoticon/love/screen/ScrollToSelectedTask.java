package com.drarerix.emoticon.love.screen;

import com.welrano.launcher.keyboard.launcherkeyboard.ActionBar;

/**
 * Runs once the rebuilt tab bar is laid out and brings its tabs back to the start, where the
 * panel opens.
 */
public final class ScrollToSelectedTask implements Runnable {
    private final ActionBar actionBar;

    public ScrollToSelectedTask(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void run() {
        actionBar.tabLayout.scrollTo(0, 0);
    }
}
