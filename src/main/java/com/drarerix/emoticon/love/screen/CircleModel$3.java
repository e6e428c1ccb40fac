package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

/**
 * First dot step: the dots grow in just outside the burst ring.
 */
public final class CircleModel$3 implements ValueAnimator.AnimatorUpdateListener {
    final CircleModel model;

    public CircleModel$3(CircleModel model) {
        this.model = model;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float f = (Float) animation.getAnimatedValue();
        model.placeDots(model.burstDistance * (1f + 0.2f * f));
        model.dotRadius = model.startRadius / 4f * f;
        model.view.invalidate();
    }
}
