package com.drarerix.emoticon.love.screen.cpucooler.view;

import android.animation.ValueAnimator;

/**
 * Moves the snow with the snow animation.
 */
public final class SnowView$1 implements ValueAnimator.AnimatorUpdateListener {
    private final SnowView snow;

    public SnowView$1(SnowView snow) {
        this.snow = snow;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        snow.setProgress(animation.getAnimatedFraction());
    }
}
