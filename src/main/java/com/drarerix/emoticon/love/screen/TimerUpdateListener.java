package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

/**
 * Animator update listener that casts each frame's animated value to Integer and passes it to the
 * host card's applyFooterHeight. The animator must produce ints, or this cast fails.
 */
final class TimerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final GameContentCard host;

    TimerUpdateListener(GameContentCard gameContentCard) {
        host = gameContentCard;
    }

    @Override public final void onAnimationUpdate(ValueAnimator animator) {
        host.applyFooterHeight((Integer) animator.getAnimatedValue());
    }
}
