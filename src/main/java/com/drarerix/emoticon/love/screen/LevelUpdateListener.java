package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.battery.BatteryView;

/**
 * Frames of BatteryView's level animation: the wave rises from empty to the battery level.
 */
public final class LevelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final BatteryView view;

    public LevelUpdateListener(BatteryView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        view.waveView.setLevel(view.batteryLevel, animator.getAnimatedFraction());
    }
}
