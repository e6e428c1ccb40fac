package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.welcome.FeedBackOverlay;

/**
 * 133 ms after a send: the subtitle rises 33 dp and fades out with the input.
 */
final class FeedbackRunnableA implements Runnable {
    private final FeedBackOverlay overlay;

    FeedbackRunnableA(FeedBackOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        overlay.subtitleView.animate().alpha(0.0F).translationY(-DisplayUtils2.dpToPx(33.0F)).setDuration(267L).start();
    }
}
