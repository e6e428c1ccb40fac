package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

/**
 * Splits the bar length between the left and right backgrounds as the value animates.
 */
final class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final WouldYouRatherCard slider;

    PositionUpdateListener(WouldYouRatherCard revealFlashCard) {
        slider = revealFlashCard;
    }

    @Override public final void onAnimationUpdate(ValueAnimator animator) {
        WouldYouRatherCard card = slider;
        int leftLength = (Integer) animator.getAnimatedValue();
        WouldYouRatherCard.setWidth(card.leftBackground, leftLength);
        WouldYouRatherCard.setWidth(card.rightBackground, card.barLength - leftLength);
    }
}
