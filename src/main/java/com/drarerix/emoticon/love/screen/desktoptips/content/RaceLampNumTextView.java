package com.drarerix.emoticon.love.screen.desktoptips.content;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.drarerix.emoticon.love.screen.PercentUpdateListener;
import com.superapps.view.TypefacedTextView;

/**
 * A number that counts up to its value. For a vote split it holds the percentage shown and the
 * bar weight the reveal animates to.
 */
public class RaceLampNumTextView extends TypefacedTextView {
    private int percent;
    private int endWeight;

    public RaceLampNumTextView(Context context) {
        super(context);
    }

    public RaceLampNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The percentage to count up to, and the bar weight (percent of the bar) that goes with it. */
    public void setPercents(int percent, int endWeight) {
        this.percent = percent;
        this.endWeight = endWeight;
        setText(percent + "%");
    }

    public int getEndWeight() {
        return endWeight;
    }

    /** Counts the shown percentage up from 0. */
    public void startAnimation() {
        animateNumber(0, percent, 560L, new PercentUpdateListener(this));
    }

    /** Runs an Integer animator from from to to, each value handed to listener. */
    public static ValueAnimator animateNumber(int from, int to, long duration, ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(listener);
        animator.start();
        return animator;
    }
}
