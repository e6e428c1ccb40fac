/*
 * When run, waits a further 1333 ms on the overlay's message queue and then runs a
 * FeedbackRunnable for the same overlay.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.welcome.FeedBackOverlay;

final class FeedbackDelayRunnable implements Runnable {

    private final FeedBackOverlay overlay;

    FeedbackDelayRunnable(FeedBackOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        overlay.postDelayed(new FeedbackRunnable(overlay), 1333L);
    }
}
