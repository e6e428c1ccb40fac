/*
 * Animator update listener that moves a view's layout width from startWidth to endWidth: for value
 * v the width is round(start + v*(end-start)), then a layout pass is requested so the change
 * shows. With 90 and 300 and v 0.5, the width becomes 195.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.view.View;

final class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final int endWidth;
    private final View view;
    private final int startWidth;

    WidthUpdateListener(View view, int i, int i2) {
        this.view = view;
        this.startWidth = i;
        this.endWidth = i2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view = this.view;
        int i = this.startWidth;
        int i2 = this.endWidth;
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        view.getLayoutParams().width = Math.round(i + (floatValue * (i2 - i)));
        view.requestLayout();
    }
}
