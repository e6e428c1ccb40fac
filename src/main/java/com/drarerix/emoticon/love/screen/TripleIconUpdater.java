/*
 * Animates three icons of the cooler card from a single animator, each on its own timeline from
 * the card's static tables. Position and rotation follow a rescaled fraction, and alpha follows
 * the elapsed play time through three phases.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.view.View;

final class TripleIconUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final CpuCoolerCard card;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = 0;
        while (i < 3) {
            // The fraction is scaled by maxAnimationDuration over this icon's last boundary, so an
            // icon with a shorter timeline moves faster. The result is not clamped at 1.
            float animatedFraction = valueAnimator.getAnimatedFraction() * this.card.maxAnimationDuration / CpuCoolerCard.durationsThird[i];
            this.card.rotatingIcons[i].setTranslationY(this.card.startOffsets[i] + ((this.card.endOffsets[i] - this.card.startOffsets[i]) * animatedFraction));
            View icon = this.card.rotatingIcons[i];
            icon.setRotation(CpuCoolerCard.offsetsFirst[i] + (CpuCoolerCard.offsetsSecond[i] * animatedFraction));
            long currentPlayTime = valueAnimator.getCurrentPlayTime();
            // Alpha rises to fractionsFirst, moves to fractionsSecond, falls to 0 and then stays
            // at 0. For example, bounds of 200, 600 and 1000 ms with levels 1 and 0.5 give 0.75 at
            // 400 ms.
            if (currentPlayTime < CpuCoolerCard.durationsFirst[i]) {
                this.card.rotatingIcons[i].setAlpha((CpuCoolerCard.fractionsFirst[i] * currentPlayTime) / CpuCoolerCard.durationsFirst[i]);
            } else if (currentPlayTime < CpuCoolerCard.durationsSecond[i]) {
                this.card.rotatingIcons[i].setAlpha(CpuCoolerCard.fractionsFirst[i] + ((((currentPlayTime - CpuCoolerCard.durationsFirst[i]) * (CpuCoolerCard.fractionsSecond[i] - CpuCoolerCard.fractionsFirst[i])) / (CpuCoolerCard.durationsSecond[i] - CpuCoolerCard.durationsFirst[i]))));
            } else if (currentPlayTime < CpuCoolerCard.durationsThird[i]) {
                this.card.rotatingIcons[i].setAlpha(CpuCoolerCard.fractionsSecond[i] * (1.0f - (((float) (currentPlayTime - CpuCoolerCard.durationsSecond[i])) / ((float) (CpuCoolerCard.durationsThird[i] - CpuCoolerCard.durationsSecond[i])))));
            } else {
                this.card.rotatingIcons[i].setAlpha(0.0f);
            }
            i++;
        }
    }

    TripleIconUpdater(CpuCoolerCard cpuCoolerCard) {
        this.card = cpuCoolerCard;
    }
}
