/*
 * Moves the cooler card's cardBody vertically by the animated value times a fixed distance; for
 * example, a value of 0.5 and a distance of 200 give 100.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

final class TopIconSlideUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final CpuCoolerCard view;
    private final float distance;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.view.cardBody.setTranslationY(this.distance * (float) animator.getAnimatedValue());
    }

    TopIconSlideUpdater(CpuCoolerCard view, float distance) {
        this.view = view;
        this.distance = distance;
    }
}
