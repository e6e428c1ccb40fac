/*
 * Drives one frame of CircularRevealAnimator: it reads the fraction, updates the paint alpha and
 * the radius, and invalidates the view.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

final class RevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final CircularRevealAnimator owner;

    RevealUpdateListener(CircularRevealAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        CircularRevealAnimator o = owner;
        float value = animation.getAnimatedFraction();
        // Opacity reaches full at the halfway point. Fraction 0.25 gives 127, and 0.5 or more is
        // capped at 255.
        int alpha = (int) (255 * 2 * value);
        if (alpha > 255) {
            alpha = 255;
        }
        o.paint.setAlpha(alpha);
        o.radius = o.maxRadius * value;
        o.view.invalidate();
    }
}
