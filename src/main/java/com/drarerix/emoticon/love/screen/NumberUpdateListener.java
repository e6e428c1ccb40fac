/*
 * Animator update listener that writes the animator's current value as plain decimal text into a
 * RaceLampNumTextView. The animator must produce Integer values, such as one made by
 * ValueAnimator.ofInt, or the cast throws ClassCastException.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.desktoptips.content.RaceLampNumTextView;

// 数值更新
public final class NumberUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final RaceLampNumTextView textView;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.textView.setText(String.valueOf(((Integer) valueAnimator.getAnimatedValue()).intValue()));
    }

    public NumberUpdateListener(RaceLampNumTextView textView) {
        this.textView = textView;
    }
}
