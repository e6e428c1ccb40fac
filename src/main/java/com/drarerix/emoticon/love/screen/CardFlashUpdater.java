/*
 * Copies the animator's value into the flash view's topOffset and redraws the view; the animator
 * must yield Integer values, as from ValueAnimator.ofInt, or the cast throws.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.resultpage.CardOptimizedFlashView;

final class CardFlashUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final CardOptimizedFlashView view;

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        view.topOffset = (Integer) animator.getAnimatedValue();
        view.invalidate();
    }

    CardFlashUpdater(CardOptimizedFlashView view) {
        this.view = view;
    }
}
