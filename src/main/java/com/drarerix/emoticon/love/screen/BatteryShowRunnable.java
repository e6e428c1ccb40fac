/*
 * First step of the reveal chain for a BatteryActivity$2 owner. The apps container and the status
 * view slide to translation 0 and fade in together over 400 ms. Only the status view uses the
 * activity's interpolator and an end action; that action, BatteryFlashStartRunnable, scales the
 * flash button, and BatteryStopRunnable later reveals it.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.battery.BatteryActivity;
import com.drarerix.emoticon.love.screen.battery.BatteryActivity$2;

public final class BatteryShowRunnable implements Runnable {
    private final BatteryActivity$2 owner;

    @Override // java.lang.Runnable
    public final void run() {
        BatteryActivity$2 batteryActivity$2 = this.owner;
        BatteryActivity.getAppsContainer(batteryActivity$2.activity).animate().withLayer().translationY(0.0f).alpha(1.0f).setDuration(400).start();
        BatteryActivity.getStatusView(batteryActivity$2.activity).animate().withLayer().setInterpolator(BatteryActivity.getInterpolator(batteryActivity$2.activity)).translationY(0.0f).alpha(1.0f).setDuration(400).withEndAction(new BatteryFlashStartRunnable(batteryActivity$2)).start();
    }

    public BatteryShowRunnable(BatteryActivity$2 batteryActivity$2) {
        this.owner = batteryActivity$2;
    }
}
