package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Main step's start and end: bombs show while it runs and vanish when it ends.
 */
public final class CircleModel$2 extends AnimatorListenerAdapter {
    final CircleModel model;

    public CircleModel$2(CircleModel model) {
        this.model = model;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        model.bombPaint.setAlpha(255);
        model.centerRadius = model.startRadius;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        model.bombRadius = 0f;
        model.view.invalidate();
    }
}
