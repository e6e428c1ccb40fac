/*
 * Animator update listener that copies the animator's Float value into a TextView's alpha;
 * FunFactCard uses it to fade the count text in from 0 to 1.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.widget.TextView;

// 更新textView的alpha
final class TextAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final TextView textView;

    TextAlphaUpdateListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.textView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
