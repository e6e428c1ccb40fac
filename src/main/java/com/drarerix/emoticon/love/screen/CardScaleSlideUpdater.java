/*
 * Shrinks and slides the clean-done card's view in one animation: the animated value sets the
 * scale, and the animated fraction sets the slide.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

final class CardScaleSlideUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final CleanDoneCard card;
    private final float distance;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        card.cardView.setScaleX(((Float) animator.getAnimatedValue()));
        card.cardView.setScaleY(((float) animator.getAnimatedValue()));
        // The fraction is used because the value runs from 1.0 to 0.8 and would not start the
        // slide at zero.
        card.cardView.setTranslationY(distance * animator.getAnimatedFraction());

    }

    CardScaleSlideUpdater(CleanDoneCard card, float distance) {
        this.card = card;
        this.distance = distance;
    }
}
