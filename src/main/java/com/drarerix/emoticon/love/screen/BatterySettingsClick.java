/*
 * Click handler that opens BatterySettingsActivity through ActivityLauncher. It then stores in
 * preferences that the battery menu tip has been shown, writing the flag on every click.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.battery.BatteryActivity;
import com.drarerix.emoticon.love.screen.battery.BatterySettingsActivity;

public final class BatterySettingsClick implements View.OnClickListener {
    private final BatteryActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BatteryActivity batteryActivity = this.activity;
        ActivityLauncher.launch(batteryActivity, new Intent(batteryActivity, BatterySettingsActivity.class));
        PrefsManager.getInstance().putBoolean("pref_key_charging_screen_battery_menu_tip_shown", true);
    }

    public BatterySettingsClick(BatteryActivity batteryActivity) {
        this.activity = batteryActivity;
    }
}
