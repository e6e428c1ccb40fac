/*
 * When run, schedules FeedbackHideRunnable on the overlay 1400 ms later, so the footer slide-out
 * comes that long after this step rather than at once.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.welcome.FeedBackOverlay;

final class FeedbackDelayedRunnable implements Runnable {
    private final FeedBackOverlay overlay;

    FeedbackDelayedRunnable(FeedBackOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        FeedBackOverlay overlay = this.overlay;
        overlay.postDelayed(new FeedbackHideRunnable(overlay), 1400L);
    }
}
