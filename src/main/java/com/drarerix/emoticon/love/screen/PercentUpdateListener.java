/*
 * Animator update listener that shows the animator's current Integer value followed by a percent
 * sign, so 42 becomes "42%" in the RaceLampNumTextView. The animator must produce Integers, such
 * as one made by ValueAnimator.ofInt.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.desktoptips.content.RaceLampNumTextView;

// 带%符号数值更新
public final class PercentUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final RaceLampNumTextView textView;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.textView.setText(((Integer) valueAnimator.getAnimatedValue()).intValue() + "%");
    }

    public PercentUpdateListener(RaceLampNumTextView textView) {
        this.textView = textView;
    }
}
