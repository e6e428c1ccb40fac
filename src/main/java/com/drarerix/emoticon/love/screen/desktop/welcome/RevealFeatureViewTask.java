/*
 * Runnable that slides featureView back to translation 0 and fades it in over 380 ms through
 * animateView, with no end action.
 */
package com.drarerix.emoticon.love.screen.desktop.welcome;

public final class RevealFeatureViewTask implements Runnable {
    final WelcomeActivity activity;

    public RevealFeatureViewTask(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public final void run() {
        this.activity.animateView(this.activity.featureView, 380, null);
    }
}
