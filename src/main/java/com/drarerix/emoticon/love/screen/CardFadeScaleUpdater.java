/*
 * Drives the cooler card's scaleView from one animated value, used as both alpha and scale, so a 0
 * to 1 run fades the view in and grows it from nothing together.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

final class CardFadeScaleUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final CpuCoolerCard card;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        CpuCoolerCard cpuCoolerCard = this.card;
        float floatValue = (Float) animator.getAnimatedValue();
        cpuCoolerCard.scaleView.setAlpha(floatValue);
        cpuCoolerCard.scaleView.setScaleX(floatValue);
        cpuCoolerCard.scaleView.setScaleY(floatValue);
    }

    CardFadeScaleUpdater(CpuCoolerCard cpuCoolerCard) {
        this.card = cpuCoolerCard;
    }
}
