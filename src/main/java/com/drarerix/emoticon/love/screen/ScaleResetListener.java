/*
 * Animator listener that sets the view's X and Y scale back to 1 both when its animation starts
 * and when it ends.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.view.View;

final class ScaleResetListener extends SimpleAnimatorListener {
    final View view;

    ScaleResetListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
    }
}
