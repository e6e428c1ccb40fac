/*
 * Click handler for the battery page's main button. It logs the click with the activity's current
 * state name, then branches on the battery state. HEALTHY opens the result page directly. Any
 * other state starts BatteryCleanActivity with the scanned app names, the loaded count and entry
 * flags, with no transition animation.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.battery.BatteryActivity;
import com.drarerix.emoticon.love.screen.battery.BatteryCleanActivity;
import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;

import java.util.ArrayList;

public final class BatteryButtonClick implements View.OnClickListener {
    private final BatteryActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BatteryActivity batteryActivity = this.activity;
        AnalyticsLogger.logEvent("Battery_Homepage_BtnClicked", new String[]{"type", batteryActivity.getStateName()});
        if (batteryActivity.batteryState == BatteryActivity.BatteryState.HEALTHY) {
            // A healthy state returns here, before any clean intent is built.
            ResultPageActivity.start(batteryActivity, true, 0, 0, false);
            return;
        }
        Intent intent = new Intent(batteryActivity, BatteryCleanActivity.class);
        // The cast requires appNames to be an ArrayList at runtime; any other List type throws
        // ClassCastException.
        intent.putStringArrayListExtra("scanned_list", (ArrayList) batteryActivity.appNames);
        intent.putExtra("save_time", batteryActivity.loadedCount);
        intent.putExtra("come_from_main_page", true);
        // Forwards the flag this activity was started with, defaulting to false when absent.
        intent.putExtra("isFromNewChargingReport", batteryActivity.getIntent().getBooleanExtra("isFromNewChargingReport", false));
        batteryActivity.startActivity(intent);
        // Passing 0 for both resources turns off the enter and exit animations.
        batteryActivity.overridePendingTransition(0, 0);
    }

    public BatteryButtonClick(BatteryActivity batteryActivity) {
        this.activity = batteryActivity;
    }
}
