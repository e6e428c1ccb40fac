/*
 * Closes the settings activity from its back button and logs whether the charging show is enabled
 * as on or off. finish only schedules the close, so the logging still runs.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.bravoria.libchargingshow.activity.ChargingShowSettingActivity;

public final class SettingsBackClickListener implements View.OnClickListener {
    private final ChargingShowSettingActivity activity;
    private final ChargingShowManager manager;

    public SettingsBackClickListener(ChargingShowSettingActivity activity,
                              ChargingShowManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        manager.logEventWithValues("ChargingShow_HomePage_SettingsPage_Back", "status", manager.isEnabled() ? "on" : "off");
    }
}
