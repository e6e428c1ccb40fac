/*
 * Moves the card's main icon by each animated offset and ties its alpha to that offset, so an icon
 * sliding from the full distance down to zero fades from transparent to opaque.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ResultBatteryCard owner;
    private final int distance;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        ResultBatteryCard card = owner;
        int maxDistance = distance;
        float value = (Float) animator.getAnimatedValue();
        // For example, with a distance of 20px and a value of 5, alpha is 1 - 5/20 = 0.75.
        card.iconView.setAlpha(1.0F - value / maxDistance);
        card.iconView.setTranslationY(value);
    }

    TranslateUpdateListener(ResultBatteryCard owner, int distance) {
        this.owner = owner;
        this.distance = distance;
    }
}
