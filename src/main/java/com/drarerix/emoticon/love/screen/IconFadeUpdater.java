/*
 * Sets bottomIcon's alpha to the animated value and its offset to distance times one minus that
 * value; at 0.5 the icon is half transparent and halfway from distance to its place.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

final class IconFadeUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final BoostPlusDoneCard card;
    private final float distance;

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float progress = (Float) animator.getAnimatedValue();
        card.bottomIcon.setAlpha(progress);
        card.bottomIcon.setTranslationY(distance * (1f - progress));
    }

    IconFadeUpdater(BoostPlusDoneCard card, float distance) {
        this.card = card;
        this.distance = distance;
    }
}
