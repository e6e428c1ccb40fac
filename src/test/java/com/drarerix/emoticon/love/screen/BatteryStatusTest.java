package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryStatusTest {

    private static void battery(int level, int status, int plugged) {
        ToolsTestSupport.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level * 2)
                .putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 415));
    }

    @Test
    public void readsTheSystemsBatteryBroadcastAndJudgesTheBattery() {
        battery(15, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        BatteryStatusProvider status = BatteryStatusProvider.getInstance();
        assertEquals(15, status.getBatteryLevel());
        assertFalse(BatteryHelper.isCharging());
        assertEquals(41.5f, status.getBatteryTemperature(), 0.01f);
        // low battery: not healthy, worth a battery boost
        assertFalse(BatteryHelper.isHealthy());
        assertTrue(BatteryHelper.isBatteryBoostAvailable());

        // right after a clean the battery counts as optimized
        BatteryHelper.saveLastCleanTime(System.currentTimeMillis() / 1000);
        assertTrue(BatteryHelper.isBatteryFrozen());
        assertTrue(BatteryHelper.isHealthy());
        assertFalse(BatteryHelper.isBatteryBoostAvailable());

        battery(15, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
        assertTrue(BatteryHelper.isCharging());
    }
}
