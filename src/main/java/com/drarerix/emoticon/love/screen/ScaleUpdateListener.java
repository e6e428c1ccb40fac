/*
 * Scales the activity's card view on each animation frame, applying the animator's current value
 * to both axes so the card grows or shrinks evenly.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.tormerio.chargingimprover.ChargingImproverActivity;

public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ChargingImproverActivity activity;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ChargingImproverActivity activity = this.activity;
        float scale = (Float) animation.getAnimatedValue();
        // One value for X and Y keeps the card's proportions; 1.0 is its natural size.
        activity.cardView.setScaleX(scale);
        activity.cardView.setScaleY(scale);
    }

    public ScaleUpdateListener(ChargingImproverActivity activity) {
        this.activity = activity;
    }
}
