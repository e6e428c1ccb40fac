/*
 * Runnable that starts the reveal animation on a BatteryActivity's flash button;
 * BatteryHideRunnable posts it 1000 ms after starting the scale animation.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.battery.BatteryActivity;

final class BatteryBarStartLater implements Runnable {
    private final BatteryActivity activity;

    BatteryBarStartLater(BatteryActivity batteryActivity) {
        this.activity = batteryActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.flashButton.startReveal();
    }
}
