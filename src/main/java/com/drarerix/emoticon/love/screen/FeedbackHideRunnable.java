/*
 * Moves the feedback overlay's footer down by 7 dp, converted to pixels, while fading it out, both
 * over 267 ms.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.welcome.FeedBackOverlay;

final class FeedbackHideRunnable implements Runnable {
    private final FeedBackOverlay overlay;

    FeedbackHideRunnable(FeedBackOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        overlay.footerView.animate()
                .translationY(DisplayUtils2.dpToPx(7.0F))
                .alpha(0.0F)
                .setDuration(267L)
                .start();
    }
}
