/*
 * Starts the flash button's scale animation and posts BatteryBarStartLater to begin the reveal
 * after 1000 ms. This is the same sequence as BatteryDelayedRunnable, with its own follow-up
 * runnable.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.battery.BatteryActivity;

public final class BatteryHideRunnable implements Runnable {
    private final BatteryActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        BatteryActivity batteryActivity = this.activity;
        batteryActivity.flashButton.startScaleAnimation();
        batteryActivity.flashButton.postDelayed(new BatteryBarStartLater(batteryActivity), 1000);
    }

    public BatteryHideRunnable(BatteryActivity batteryActivity) {
        this.activity = batteryActivity;
    }
}
