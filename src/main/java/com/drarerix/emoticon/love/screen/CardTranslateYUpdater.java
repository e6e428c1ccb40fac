/*
 * Moves the cooler card's chartView between two positions: an animated value of 1 places it at
 * startY and 0 places it at endY. For example, start 100, end 0 and value 0.5 give 50.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

final class CardTranslateYUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final CpuCoolerCard card;
    private final float startY;
    private final float endY;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        CpuCoolerCard cpuCoolerCard = this.card;
        cpuCoolerCard.chartView.setTranslationY(
                ((this.startY - this.endY) * ((float) animator.getAnimatedValue())) + this.endY);
    }

    CardTranslateYUpdater(CpuCoolerCard cpuCoolerCard, float startY, float endY) {
        this.card = cpuCoolerCard;
        this.startY = startY;
        this.endY = endY;
    }
}
