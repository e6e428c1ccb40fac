/*
 * Pulses a view's scale from 0 to 1 three times, one second per run, using an elastic evaluator.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewPulseAnimator {

    public static void pulse(View view) {
        if (view != null) {
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
            animator.setDuration(1000);
            // A repeat count of 2 means three runs in all, about 3 seconds; the reset listener
            // sets the scale back to 1 at the start and the end.
            animator.setRepeatCount(2);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setEvaluator(new ElasticEvaluator());
            animator.addUpdateListener(new ScaleUpdateListener2(view));
            animator.addListener(new ScaleResetListener(view));
            animator.start();
        }
    }
}
