/*
 * Middle step of the chain started by BatteryShowRunnable for a BatteryActivity$2 owner. After the
 * status view settles, it starts the flash button's scale animation. It then posts
 * BatteryStopRunnable to start the reveal one second later, fetching the button through
 * BatteryActivity.getFlashButton each time.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.battery.BatteryActivity;
import com.drarerix.emoticon.love.screen.battery.BatteryActivity$2;

final class BatteryFlashStartRunnable implements Runnable {
    private final BatteryActivity$2 owner;

    BatteryFlashStartRunnable(BatteryActivity$2 batteryActivity$2) {
        this.owner = batteryActivity$2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BatteryActivity$2 batteryActivity$2 = this.owner;
        BatteryActivity.getFlashButton(batteryActivity$2.activity).startScaleAnimation();
        BatteryActivity.getFlashButton(batteryActivity$2.activity).postDelayed(new BatteryStopRunnable(batteryActivity$2), 1000);
    }
}
