/*
 * Sets bottomIcon's alpha to the animated value and its offset to distance times one minus that
 * value; driven from 1 to 0, the icon fades out while moving to distance.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

final class IconFadeOutUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final BoostPlusDoneCard card;
    private final float distance;

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float progress = (Float) animator.getAnimatedValue();
        card.bottomIcon.setAlpha(progress);
        card.bottomIcon.setTranslationY(distance * (1f - progress));
    }

    IconFadeOutUpdater(BoostPlusDoneCard card, float distance) {
        this.card = card;
        this.distance = distance;
    }
}
