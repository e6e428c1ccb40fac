package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity;

/**
 * Grows the cooler's ring with the animation.
 */
public final class RingProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final CpuCoolDownActivity activity;

    public RingProgressUpdateListener(CpuCoolDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        CpuCoolDownActivity.getCircleView(activity).setRingProgress(animation.getAnimatedFraction());
    }
}
