/*
 * Animator update listener that casts each frame's animated value to Integer and passes it to the
 * host card's applyContentHeight. The animator must produce ints, or this cast fails.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final GameContentCard host;

    ProgressUpdateListener(GameContentCard gameContentCard) {
        host = gameContentCard;
    }

    @Override public final void onAnimationUpdate(ValueAnimator animator) {
        host.applyContentHeight((Integer) animator.getAnimatedValue());
    }
}
