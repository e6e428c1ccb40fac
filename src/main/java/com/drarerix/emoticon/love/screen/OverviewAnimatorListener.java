/*
 * Clears the controller's animatorSet when the animation ends, so the controller no longer holds
 * the finished set.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class OverviewAnimatorListener extends AnimatorListenerAdapter {
    final OverviewTransitionController controller;

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.controller.animatorSet = null;
    }

    OverviewAnimatorListener(OverviewTransitionController controller) {
        this.controller = controller;
    }
}
