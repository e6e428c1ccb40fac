package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.welcome.FeedBackOverlay;

/**
 * Takes the thank-you hint away: it rises 7 dp and fades out over 267 ms.
 */
final class FeedbackRunnable implements Runnable {
    private final FeedBackOverlay overlay;

    FeedbackRunnable(FeedBackOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        overlay.hintView.animate().alpha(0.0F).translationY(-DisplayUtils2.dpToPx(7.0F)).setDuration(267L).start();
    }
}
