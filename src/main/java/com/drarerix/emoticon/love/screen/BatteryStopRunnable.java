/*
 * Last step of the BatteryShowRunnable chain: starts the reveal animation on the flash button of
 * the BatteryActivity$2 owner's activity, fetched through BatteryActivity.getFlashButton.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.battery.BatteryActivity;
import com.drarerix.emoticon.love.screen.battery.BatteryActivity$2;

final class BatteryStopRunnable implements Runnable {
    private final BatteryActivity$2 owner;

    BatteryStopRunnable(BatteryActivity$2 batteryActivity$2) {
        this.owner = batteryActivity$2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BatteryActivity.getFlashButton(this.owner.activity).startReveal();
    }
}
