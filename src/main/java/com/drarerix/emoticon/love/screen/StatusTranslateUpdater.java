/*
 * Slides the clean-done card's status text by the animated value times the gap from
 * startEntryAnimation, so at a value of 1 it reaches the subtitle's centre.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

final class StatusTranslateUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final CleanDoneCard card;
    private final float distance;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        card.statusText.setTranslationY(distance * ((Float) animator.getAnimatedValue()));
    }

    StatusTranslateUpdater(CleanDoneCard card, float distance) {
        this.card = card;
        this.distance = distance;
    }
}
