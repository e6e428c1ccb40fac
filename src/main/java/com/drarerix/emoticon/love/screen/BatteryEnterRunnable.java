/*
 * First step of the entry chain. It fades the hint view in over 800 ms and, at the same time,
 * slides the status view to translation 0 while fading it in over 400 ms. When the status view
 * finishes, BatteryDelayedRunnable runs. Each view uses a hardware layer while it animates.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.battery.BatteryActivity;

public final class BatteryEnterRunnable implements Runnable {
    private final BatteryActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        BatteryActivity batteryActivity = this.activity;
        batteryActivity.hintView.animate().withLayer().alpha(1.0f).setDuration(800).start();
        batteryActivity.statusView.animate().withLayer().setInterpolator(batteryActivity.interpolator).translationY(0.0f).alpha(1.0f).setDuration(400).withEndAction(new BatteryDelayedRunnable(batteryActivity)).start();
    }

    public BatteryEnterRunnable(BatteryActivity batteryActivity) {
        this.activity = batteryActivity;
    }
}
