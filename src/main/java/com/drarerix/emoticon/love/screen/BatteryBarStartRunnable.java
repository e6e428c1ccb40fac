/*
 * Runnable that starts the reveal animation on a BatteryActivity's flash button;
 * BatteryDelayedRunnable posts it 1000 ms after starting the scale animation.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.battery.BatteryActivity;

final class BatteryBarStartRunnable implements Runnable {
    private final BatteryActivity activity;

    BatteryBarStartRunnable(BatteryActivity batteryActivity) {
        this.activity = batteryActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.flashButton.startReveal();
    }
}
