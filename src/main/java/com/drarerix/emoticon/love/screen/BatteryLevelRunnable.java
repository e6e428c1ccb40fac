/*
 * Refreshes the BatteryView of the BatteryActivity$1 owner's activity from the current battery
 * level. It stores the level, wave colour, estimated remaining time and mode on the view. It then
 * restarts the level animator with a duration tied to the level and updates the estimates. All of
 * this runs inside a named PerfTracer section, which is opened and closed here.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.battery.BatteryActivity;
import com.drarerix.emoticon.love.screen.battery.BatteryActivity$1;
import com.drarerix.emoticon.love.screen.battery.BatteryView;

public final class BatteryLevelRunnable implements Runnable {
    private final BatteryActivity$1 owner;

    @Override // java.lang.Runnable
    public final void run() {
        BatteryActivity$1 batteryActivity$1 = this.owner;
        BatteryView batteryView = BatteryActivity.getBatteryView(batteryActivity$1.activity);
        int level = BatteryStatusProvider.getInstance().getBatteryLevel();
        PerfTracer.beginSection("BatteryView#animateToBatteryLevel");
        batteryView.batteryLevel = level;
        batteryView.waveView.setWaveColor(batteryView.getWaveColor());
        batteryView.remainingTime = BatteryHelper.estimateTime(level);
        batteryView.mode = BatteryInfo.getInstance().getMode();
        // Cancelling first stops any run still in progress before its duration is changed and it
        // is started again.
        if (batteryView.levelAnimator.isRunning()) {
            batteryView.levelAnimator.cancel();
        }
        // Animation length scales with the battery level (full battery takes 3 s)
        batteryView.levelAnimator.setDuration((long) (((float) level) / 100.0f * 3000.0f));
        batteryView.levelAnimator.start();
        batteryView.updateEstimates(level);
        PerfTracer.endSection();
    }

    public BatteryLevelRunnable(BatteryActivity$1 batteryActivity$1) {
        this.owner = batteryActivity$1;
    }
}
