/*
 * Slides the cooler card's valueText vertically by the animated value times a fixed distance, so a
 * 0 to 1 run moves it from rest to the full distance.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

final class MiddleIconSlideUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final CpuCoolerCard card;
    private final float distance;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        card.valueText.setTranslationY(distance * ((Float) animator.getAnimatedValue()));
    }


    MiddleIconSlideUpdater(CpuCoolerCard card, float distance) {
        this.card = card;
        this.distance = distance;
    }
}
