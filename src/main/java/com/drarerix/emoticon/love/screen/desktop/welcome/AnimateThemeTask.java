/*
 * Runnable that starts the activity's theme fly-out transition, reading themeImage when it runs
 * rather than when it is built.
 */
package com.drarerix.emoticon.love.screen.desktop.welcome;

public final class AnimateThemeTask implements Runnable {
    final WelcomeActivity activity;

    public AnimateThemeTask(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public final void run() {
        this.activity.animateThemeTransition(this.activity.themeImage);
    }
}
