package com.drarerix.emoticon.love.screen;

import android.view.animation.Interpolator;

import com.drarerix.emoticon.love.screen.welcome.FeedBackOverlay;

/**
 * Ends the subtitle's entrance: as the title leaves (1600 ms later), the input field and its
 * submit button rise distance px into place and fade in.
 */
public final class IconRevealEndAction implements Runnable {
    private final FeedBackOverlay overlay;
    private final Interpolator interpolator;
    private final int distance;

    public IconRevealEndAction(FeedBackOverlay overlay, Interpolator interpolator, int distance) {
        this.overlay = overlay;
        this.interpolator = interpolator;
        this.distance = distance;
    }

    @Override
    public final void run() {
        overlay.inputField.setAlpha(0.0F);
        overlay.inputField.setTranslationY(distance);
        overlay.inputField.animate().alpha(1.0F).translationY(0.0F).setStartDelay(1600L).setDuration(400L)
                .setInterpolator(interpolator).start();
        overlay.submitButton.setAlpha(0.0F);
        overlay.submitButton.setTranslationY(distance);
        overlay.submitButton.animate().alpha(1.0F).translationY(0.0F).setStartDelay(1667L).setDuration(400L)
                .setInterpolator(interpolator).start();
    }
}
