package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

/**
 * Splits the bar length between the left and right backgrounds as the value animates.
 */
final class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final RevealFlashCard slider;

    PositionUpdateListener(RevealFlashCard revealFlashCard) {
        slider = revealFlashCard;
    }

    @Override public final void onAnimationUpdate(ValueAnimator animator) {
        RevealFlashCard card = slider;
        int leftLength = (Integer) animator.getAnimatedValue();
        RevealFlashCard.setWidth(card.leftBackground, leftLength);
        RevealFlashCard.setWidth(card.rightBackground, card.barLength - leftLength);
    }
}
