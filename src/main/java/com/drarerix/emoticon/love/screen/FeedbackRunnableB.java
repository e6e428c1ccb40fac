package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.welcome.FeedBackOverlay;

/**
 * 467 ms after a send: the thank-you hint rises into place; FeedbackDelayRunnable takes it away
 * again 1333 ms later.
 */
final class FeedbackRunnableB implements Runnable {
    private final FeedBackOverlay overlay;

    FeedbackRunnableB(FeedBackOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        overlay.hintView.setVisibility(View.VISIBLE);
        overlay.hintView.setAlpha(0.0F);
        overlay.hintView.setTranslationY(DisplayUtils2.dpToPx(7.0F));
        overlay.hintView.animate().alpha(1.0F).translationY(0.0F).setDuration(267L).start();
        new FeedbackDelayRunnable(overlay).run();
    }
}
