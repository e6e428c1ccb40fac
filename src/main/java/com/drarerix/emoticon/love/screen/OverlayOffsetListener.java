/*
 * Turns each animator frame into the highlight overlay's orbit angle and redraws the overlay.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.welcome.CommonIconHighlightOverlay;

public final class OverlayOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    private final CommonIconHighlightOverlay overlay;
    private final float offset;

    public OverlayOffsetListener(CommonIconHighlightOverlay overlay, float offset) {
        this.overlay = overlay;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        CommonIconHighlightOverlay o = overlay;
        float offset = this.offset;
        // Each completed repeat adds offset once more, so the angle keeps growing across repeats.
        // A value of 90 with offset 360 and repeatCount 2 gives 810.
        o.orbitAngle = ((Float) animation.getAnimatedValue()) + offset * o.repeatCount;
        o.invalidate();
    }
}
