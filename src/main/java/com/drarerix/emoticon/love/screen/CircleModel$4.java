package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * First dot step's start: the dots are opaque.
 */
public final class CircleModel$4 extends AnimatorListenerAdapter {
    final CircleModel model;

    public CircleModel$4(CircleModel model) {
        this.model = model;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        model.dotPaint.setAlpha(255);
    }
}
