/*
 * Fades and lifts the feedback overlay's title after a 1600 ms pause. Opacity goes to zero over
 * 333 ms, and the title moves up by the given pixel distance over 400 ms.
 */
package com.drarerix.emoticon.love.screen;

import android.view.animation.Interpolator;

import com.drarerix.emoticon.love.screen.welcome.FeedBackOverlay;

public final class FeedbackFadeRunnable implements Runnable {
    private final FeedBackOverlay overlay;
    private final Interpolator interpolator;
    private final int distance;

    public FeedbackFadeRunnable(FeedBackOverlay overlay, Interpolator interpolator, int distance) {
        this.overlay = overlay;
        this.interpolator = interpolator;
        this.distance = distance;
    }

    @Override
    public final void run() {
        FeedBackOverlay overlay = this.overlay;
        Interpolator interpolator = this.interpolator;
        int distance = this.distance;
        overlay.titleView.animate().alpha(0.0F).setStartDelay(1600L).setDuration(333L).setInterpolator(interpolator).start();
        // animate() returns the view's single animator, so the interpolator set for the fade
        // carries over to this slide. A distance of 33 ends the title at translationY -33.
        overlay.titleView.animate().translationY(-distance).setStartDelay(1600L).setDuration(400L).start();
    }
}
