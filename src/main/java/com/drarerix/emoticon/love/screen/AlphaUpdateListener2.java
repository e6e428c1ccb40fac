/*
 * Fades in whichever part of the card is visible for the current mode. Each animated value is
 * applied as alpha to the action text in simple mode and to the card layout otherwise.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

final class AlphaUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    private final ResultBatteryCard owner;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        ResultBatteryCard card = owner;
        float value = (Float) animator.getAnimatedValue();
        if (card.isSimpleMode) {
            card.actionText.setAlpha(value);
        } else {
            card.cardLayout.setAlpha(value);
        }

    }

    AlphaUpdateListener2(ResultBatteryCard owner) {
        this.owner = owner;
    }
}
