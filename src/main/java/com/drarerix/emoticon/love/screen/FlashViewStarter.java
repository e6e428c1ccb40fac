/*
 * Runs a one-shot flash sweep over a result card's CardOptimizedFlashView. A ValueAnimator counts
 * from a negative offset to the view's measured height, and a CardFlashUpdater applies each value
 * to the view.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.resultpage.CardOptimizedFlashView;
import com.drarerix.emoticon.love.screen.resultpage.ResultCard;

public final class FlashViewStarter implements Runnable {
    private final ResultCard panel;

    public FlashViewStarter(ResultCard panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        CardOptimizedFlashView cardFlashView = this.panel.flashView;
        // Scales 267 with the flash view's own display metrics, so the starting offset tracks
        // screen density.
        int f = FeatureFlags3.scaleForMetrics(267.0f, cardFlashView.metrics);

        // Sweep the flash from above the view down to its bottom edge
        ValueAnimator flashAnimator = ValueAnimator.ofInt(-f, cardFlashView.getMeasuredHeight());
        // Measured height is read at run time, so this must run after layout or the sweep ends at
        // 0.
        flashAnimator.setDuration(660L);
        flashAnimator.addUpdateListener(new CardFlashUpdater(cardFlashView));
        flashAnimator.start();
    }
}
