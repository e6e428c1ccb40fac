package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.welcome.FeedBackOverlay;

/**
 * 600 ms after a send: the footer rises into place; FeedbackDelayedRunnable hides it 1400 ms
 * later, before the overlay goes at 2200 ms.
 */
final class FeedbackRunnableC implements Runnable {
    private final FeedBackOverlay overlay;

    FeedbackRunnableC(FeedBackOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        overlay.footerView.setVisibility(View.VISIBLE);
        overlay.footerView.setAlpha(0.0F);
        overlay.footerView.setTranslationY(DisplayUtils2.dpToPx(7.0F));
        overlay.footerView.animate().alpha(1.0F).translationY(0.0F).setDuration(267L).start();
        new FeedbackDelayedRunnable(overlay).run();
    }
}
