/*
 * Animator listener that counts up the activity's app-count label. Each frame shows appCount
 * multiplied by the animated fraction, truncated toward zero.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.battery.BatteryActivity;

public final class BatteryLevelUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final BatteryActivity activity;

    public BatteryLevelUpdater(BatteryActivity batteryActivity) {
        this.activity = batteryActivity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        BatteryActivity batteryActivity = this.activity;
        // For appCount 7 at fraction 0.5 the label shows 3 (3.5 truncated); at fraction 1 it shows
        // 7.
        batteryActivity.countText.setText(String.valueOf((int) (((float) batteryActivity.appCount) * valueAnimator.getAnimatedFraction())));
    }
}
