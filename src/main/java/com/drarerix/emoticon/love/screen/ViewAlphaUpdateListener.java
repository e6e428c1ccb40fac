/*
 * Animator update listener that sets a view's alpha to the animator's Float value; FunFactCard
 * runs it from 1 to 0 to fade the result layout out.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.view.View;

// 更新viewAlpha
final class ViewAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    ViewAlphaUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
