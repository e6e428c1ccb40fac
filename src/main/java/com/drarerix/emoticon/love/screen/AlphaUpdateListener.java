/*
 * Fades the charging improver screen's background by copying the animator's current value onto the
 * background view's alpha on every animation frame.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.tormerio.chargingimprover.ChargingImproverActivity;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ChargingImproverActivity activity;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ChargingImproverActivity activity = this.activity;
        // The cast assumes a Float-valued animator, such as one built with ValueAnimator.ofFloat.
        float alpha = (Float) animation.getAnimatedValue();
        activity.backgroundView.setAlpha(alpha);
    }

    public AlphaUpdateListener(ChargingImproverActivity activity) {
        this.activity = activity;
    }
}
