/*
 * Runnable that slides starView back to translation 0 and fades it in over 280 ms through
 * animateView, with no end action.
 */
package com.drarerix.emoticon.love.screen.desktop.welcome;

public final class RevealStarViewTask implements Runnable {
    final WelcomeActivity activity;

    public RevealStarViewTask(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public final void run() {
        this.activity.animateView(this.activity.starView, 280, null);
    }
}
