package com.drarerix.emoticon.love.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.tormerio.chargingimprover.ChargingImproverActivity;

/**
 * Brings up the charging improver (when its remote gate and its switch are on) or else the charging
 * show when a charger is plugged in, with the battery's level and the minutes left to full, and keeps both up to date while the battery changes. The main process's
 * start-up registers it once.
 */
public final class ChargingShowTrigger extends BroadcastReceiver {

    public static void register() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        AppContext.getAppContext().registerReceiver(new ChargingShowTrigger(), filter);
        ChargingStatistics.getInstance().setCallback(new ChargingImproverCallback());
        // Allow on the permission page opens the overlay settings; the guide comes up over them.
        ChargingShowManager.getInstance().permissionListener =
                activity -> UiHandler.postDelayed(new FloatWindowPermissionLauncher(activity), 800L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean pluggedIn = Intent.ACTION_POWER_CONNECTED.equals(intent.getAction());
        Intent battery = pluggedIn
                ? context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                : intent;
        ChargingShowManager manager = ChargingShowManager.getInstance();
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (level >= 0 && scale > 0) {
                manager.batteryLevel = level * 100 / scale;
            }
        }
        manager.leftMinutes = BatteryInfo.getInstance().getRemainingTime();
        if (pluggedIn && ChargingScreenGate.isImprovedChargingScreenEnabled() && ChargingScreenController.isActive()) {
            context.startActivity(new Intent(context, ChargingImproverActivity.class)
                    .putExtra(ChargingImproverActivity.EXTRA_FROM, "charger")
                    .putExtra(ChargingImproverActivity.EXTRA_LEVEL, manager.batteryLevel)
                    .putExtra(ChargingImproverActivity.EXTRA_LEFT_MINUTES, manager.leftMinutes)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (pluggedIn) {
            manager.show();
        } else {
            manager.updateBatteryLevel();
            manager.updateChargingLeftTime();
        }
    }
}
