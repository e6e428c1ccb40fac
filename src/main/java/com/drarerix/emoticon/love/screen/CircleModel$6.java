package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Second dot step's end: no dots are left.
 */
public final class CircleModel$6 extends AnimatorListenerAdapter {
    final CircleModel model;

    public CircleModel$6(CircleModel model) {
        this.model = model;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        model.dotRadius = 0f;
        model.view.invalidate();
    }
}
