/*
 * Moves divider and subtitleText together by distance times the animated fraction, so both keep
 * the same spacing and reach the full distance at 1.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

final class ButtonSlideUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final BoostPlusDoneCard card;
    private final float distance;

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float progress = (Float) animator.getAnimatedValue();
        card.divider.setTranslationY(distance * progress);
        card.subtitleText.setTranslationY(distance * progress);
    }

    ButtonSlideUpdater(BoostPlusDoneCard card, float distance) {
        this.card = card;
        this.distance = distance;
    }
}
