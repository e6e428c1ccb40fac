/*
 * Plays a shake as six 500 ms float animations in sequence, three seconds in all. It rotates about
 * Y from 0 to 30, to -30 and back to 0, then about X from 0 to 20, to -20 and back to 0. Each step
 * sends its current value to every non-null listener's onRotateY or onRotateX, and the end of the
 * whole set sets finished and calls onShakeEnd. The set is built on the first start and reused;
 * later starts cancel a running shake and play it again from the top.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public final class ShakeAnimator {
    final AnimatorSet animatorSet = new AnimatorSet();
    private Interpolator interpolator;

    public interface OnShakeListener {
        void onRotateX(float value);

        void onRotateY(float value);

        void onShakeEnd();
    }

    /**
     * May hold nulls and duplicates; the callbacks skip nulls, and a listener added twice is
     * called twice.
     */
    List<OnShakeListener> listeners = new ArrayList<>();

    boolean finished;

    public final void start() {
        // Cancelling a running set also fires its end callbacks, so listeners get onShakeEnd
        // before the restart.
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        // Must be assigned before the steps are built, since they read this field; because the
        // steps are built only once, only the interpolator from the first start reaches them.
        interpolator = BezierInterpolators.create(0.5F, 0.01F, 0.5F, 0.98F);

        // Building only while the set is empty also keeps the end listener from being added again,
        // which would make onShakeEnd fire more than once per shake.
        if (animatorSet.getChildAnimations().isEmpty()) {
            List<Animator> animators = new ArrayList<>(6);
            animators.add(createRotateYAnimator(0.0F, 30.0F));
            animators.add(createRotateYAnimator(30.0F, -30.0F));
            animators.add(createRotateYAnimator(-30.0F, 0.0F));
            animators.add(createRotateXAnimator(0.0F, 20.0F));
            animators.add(createRotateXAnimator(20.0F, -20.0F));
            animators.add(createRotateXAnimator(-20.0F, 0.0F));
            animatorSet.playSequentially(animators);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    ShakeAnimator.this.finished = true;
                    for (OnShakeListener listener : ShakeAnimator.this.listeners) {
                        if (listener != null) {
                            listener.onShakeEnd();
                        }
                    }
                }
            });
        }
        animatorSet.start();

        // Reset after starting, since the cancel above may have set it to true through the end
        // callback.
        finished = false;
    }

    private ValueAnimator createRotateXAnimator(float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(500);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                for (OnShakeListener listener : ShakeAnimator.this.listeners) {
                    if (listener != null) {
                        listener.onRotateX(value);
                    }
                }
            }
        });

        return animator;
    }

    private ValueAnimator createRotateYAnimator(float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(500);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                for (OnShakeListener listener : ShakeAnimator.this.listeners) {
                    if (listener != null) {
                        listener.onRotateY(value);
                    }
                }
            }
        });

        return animator;
    }

    public final void addListener(OnShakeListener listener) {
        listeners.add(listener);
    }
}
