/*
 * Animator listener that applies each animated value as the horizontal scale of a RevealFlashBt
 * and invalidates the view so it redraws. The animator must produce Float values, or the cast
 * throws.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.bravoria.libchargingshow.view.RevealFlashBt;

public final class ChargeAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final RevealFlashBt bar;

    public ChargeAnimUpdateListener(RevealFlashBt revealFlashBt) {
        this.bar = revealFlashBt;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.bar.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
        this.bar.invalidate();
    }
}
