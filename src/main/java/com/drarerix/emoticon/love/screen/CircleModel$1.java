package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

/**
 * Main step: the centre shrinks away while the bombs fly out to the burst distance.
 */
public final class CircleModel$1 implements ValueAnimator.AnimatorUpdateListener {
    final CircleModel model;

    public CircleModel$1(CircleModel model) {
        this.model = model;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float f = (Float) animation.getAnimatedValue();
        model.centerRadius = model.startRadius * (1f - f);
        model.bombRadius = model.startRadius / 3f * (1f - 0.5f * f);
        model.placeBombs(model.burstDistance * f);
        model.view.invalidate();
    }
}
