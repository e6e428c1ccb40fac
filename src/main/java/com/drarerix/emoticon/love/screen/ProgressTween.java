/*
 * Animates a float from a start value toward or back from an end value, and can turn around
 * partway. animateTo picks the target from a state flag and starts from the animator's current
 * value after the first run. It also shortens the duration to the part of the original duration
 * that the last run had not used.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public final class ProgressTween {
    private long duration;
    private float startValue;
    private float endValue;
    private boolean atStart = true;

    public ValueAnimator animator;
    public Object tag = null;
    int state = 0;

    /**
     * The start is always 0, and the listener sets state back to 0 whenever a run ends.
     */
    public ProgressTween(long duration, float end) {
        animator = AnimatorFactory.ofFloat(0.0F, end).setDuration(duration);
        this.duration = duration;
        startValue = 0.0F;
        endValue = end;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                state = 0;
            }
        });
    }


    public final void animateTo(int targetState) {
        // Read before reset, because cancelling changes the animator's play time.
        long elapsed = animator.getCurrentPlayTime();
        float target = targetState == 1 ? endValue : startValue;
        float from = atStart ? startValue : (Float) animator.getAnimatedValue();

        reset();
        // This comes after reset because both reset and the end listener fired by cancel set state
        // to 0.
        state = targetState;

        long remaining = duration - elapsed;
        // Clamped to the range 0 to duration, e.g. a duration of 300 ms with 120 ms elapsed gives
        // 180 ms.
        animator.setDuration(Math.max(0L, Math.min(remaining, duration)));

        animator.setFloatValues(from, target);
        animator.start();
        atStart = false;
    }

    private void reset() {
        animator.cancel();
        state = 0;
    }
}
