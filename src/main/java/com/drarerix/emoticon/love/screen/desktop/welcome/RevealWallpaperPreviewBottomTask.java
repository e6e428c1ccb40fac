/*
 * Runnable that slides wallpaperPreviewBottom back to translation 0 and fades it in over 380 ms
 * through animateView, with no end action.
 */
package com.drarerix.emoticon.love.screen.desktop.welcome;

public final class RevealWallpaperPreviewBottomTask implements Runnable {
    final WelcomeActivity activity;

    public RevealWallpaperPreviewBottomTask(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public final void run() {
        this.activity.animateView(this.activity.wallpaperPreviewBottom, 380, null);
    }
}
