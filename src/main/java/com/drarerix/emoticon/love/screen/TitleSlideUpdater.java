/*
 * Moves titleText by distance times the animated value, from 0 at the start to the full distance
 * at 1; e.g. a distance of -500 at 0.4 gives -200.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

final class TitleSlideUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final BoostPlusDoneCard card;
    private final float distance;

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float progress = (Float) animator.getAnimatedValue();
        card.titleText.setTranslationY(distance * progress);
    }

    TitleSlideUpdater(BoostPlusDoneCard card, float distance) {
        this.card = card;
        this.distance = distance;
    }
}
