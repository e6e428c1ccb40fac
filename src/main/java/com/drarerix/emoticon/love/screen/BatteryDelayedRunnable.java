/*
 * Middle step of the entry chain: BatteryEnterRunnable runs it when the status view's slide-in
 * ends. It starts the flash button's scale animation and posts BatteryBarStartRunnable to begin
 * the reveal 1000 ms later.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.battery.BatteryActivity;

final class BatteryDelayedRunnable implements Runnable {
    private final BatteryActivity activity;

    BatteryDelayedRunnable(BatteryActivity batteryActivity) {
        this.activity = batteryActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BatteryActivity batteryActivity = this.activity;
        batteryActivity.flashButton.startScaleAnimation();
        batteryActivity.flashButton.postDelayed(new BatteryBarStartRunnable(batteryActivity), 1000);
    }
}
