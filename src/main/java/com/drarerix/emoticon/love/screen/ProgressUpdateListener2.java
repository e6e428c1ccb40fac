/*
 * Copies an Integer animated value straight into the countdown layout's sweep angle and redraws.
 * The animator must produce Integer values, or the cast throws ClassCastException.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.view.TimerCountDownRelativeLayout;

public final class ProgressUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    private final TimerCountDownRelativeLayout layout;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TimerCountDownRelativeLayout layout = this.layout;
        layout.sweepAngle = ((Integer) animation.getAnimatedValue()).intValue();
        layout.invalidate();
    }

    public ProgressUpdateListener2(TimerCountDownRelativeLayout layout) {
        this.layout = layout;
    }
}
