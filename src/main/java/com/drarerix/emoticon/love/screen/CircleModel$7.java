package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The whole burst's end: back to the resting circle.
 */
public final class CircleModel$7 extends AnimatorListenerAdapter {
    final CircleModel model;

    public CircleModel$7(CircleModel model) {
        this.model = model;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        model.reset();
    }
}
