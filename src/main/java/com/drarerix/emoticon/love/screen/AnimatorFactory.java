package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Makes the launcher's animators, with the interpolators its screens share.
 */
public final class AnimatorFactory {
    public static final TimeInterpolator DECELERATE = new DecelerateInterpolator();
    public static final TimeInterpolator ACCELERATE = new AccelerateInterpolator();
    public static final TimeInterpolator DEFAULT = new AccelerateDecelerateInterpolator();
    public static final TimeInterpolator ENTER_INTERPOLATOR = new DecelerateInterpolator(1.5f);
    public static final TimeInterpolator EXIT_INTERPOLATOR = new AccelerateInterpolator(1.5f);

    private AnimatorFactory() {
    }

    public static ValueAnimator ofFloat(float... values) {
        return ValueAnimator.ofFloat(values);
    }

    public static ValueAnimator createAnimator(float... values) {
        return ValueAnimator.ofFloat(values);
    }

    public static ValueAnimator createValueAnimator(float... values) {
        return ValueAnimator.ofFloat(values);
    }

    public static ObjectAnimator createAnimator(View target, PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, values);
    }

    public static ObjectAnimator create(View target, String property, float... values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }

    /** Makes the animator drive target. */
    public static void applyTargets(Animator animator, View target) {
        animator.setTarget(target);
    }

    /** The view grows in from nothing, with a small overshoot. */
    public static Animator createShowAnimator(View view) {
        view.setScaleX(0f);
        view.setScaleY(0f);
        ObjectAnimator a = createAnimator(view, PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f));
        a.setInterpolator(new OvershootInterpolator());
        a.setDuration(300);
        return a;
    }

    /** The view shrinks and fades away. */
    public static Animator createDeleteAnimator(View view) {
        ObjectAnimator a = createAnimator(view, PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f), PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
        a.setInterpolator(ACCELERATE);
        a.setDuration(200);
        return a;
    }

    /** The view rises by translationY into its place while it fades in. */
    public static Animator slideIn(View view, float translationY) {
        view.setTranslationY(translationY);
        view.setAlpha(0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, translationY, 0f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
        set.setInterpolator(DECELERATE);
        set.setDuration(300);
        set.start();
        return set;
    }
}
