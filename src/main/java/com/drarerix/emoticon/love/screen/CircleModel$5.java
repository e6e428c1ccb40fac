package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

/**
 * Second dot step: the dots shrink and fade out.
 */
public final class CircleModel$5 implements ValueAnimator.AnimatorUpdateListener {
    final CircleModel model;

    public CircleModel$5(CircleModel model) {
        this.model = model;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float f = (Float) animation.getAnimatedValue();
        model.dotRadius = model.startRadius / 4f * (1f - f);
        model.dotPaint.setAlpha((int) (255 * (1f - f)));
        model.view.invalidate();
    }
}
