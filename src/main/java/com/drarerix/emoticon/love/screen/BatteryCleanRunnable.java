/*
 * Runnable held by a BatteryActivity$4 object; when run, it resets the views of that object's
 * activity through BatteryActivity.resetViews.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.battery.BatteryActivity;
import com.drarerix.emoticon.love.screen.battery.BatteryActivity$4;

public final class BatteryCleanRunnable implements Runnable {
    private final BatteryActivity$4 owner;

    public BatteryCleanRunnable(BatteryActivity$4 batteryActivity$4) {
        this.owner = batteryActivity$4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BatteryActivity.resetViews(this.owner.activity);
    }
}
