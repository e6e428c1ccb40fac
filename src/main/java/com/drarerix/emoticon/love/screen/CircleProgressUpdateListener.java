package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.cpucooler.view.CircleView;

/**
 * Sweeps the dial's arc with the cool-down.
 */
public final class CircleProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final CircleView circle;

    public CircleProgressUpdateListener(CircleView circle) {
        this.circle = circle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        circle.setProgress(animation.getAnimatedFraction());
    }
}
