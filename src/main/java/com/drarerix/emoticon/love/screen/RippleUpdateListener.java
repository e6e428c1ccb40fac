package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.battery.BatteryView;

/**
 * Frames of BatteryView's endless ripple animation: the wave on the battery moves along.
 */
public final class RippleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final BatteryView view;

    public RippleUpdateListener(BatteryView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        view.waveView.setRipple(animator.getAnimatedFraction());
    }
}
