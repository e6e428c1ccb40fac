/*
 * Update listener that copies the animator's current float value into both the X and the Y scale
 * of its target view.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.view.View;

final class ScaleUpdateListenerAlt implements ValueAnimator.AnimatorUpdateListener {
    private final View target;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        View view = target;
        float scale = (Float) animator.getAnimatedValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    ScaleUpdateListenerAlt(View view) {
        this.target = view;
    }
}
