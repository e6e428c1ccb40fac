/*
 * Applies a CompoundButton toggle straight to the charging-show enabled setting through
 * ChargingShowSettingActivity's static setter.
 */
package com.drarerix.emoticon.love.screen;

import android.widget.CompoundButton;

import com.bravoria.libchargingshow.activity.ChargingShowSettingActivity;

public final class SettingsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final ChargingShowSettingActivity activity;

    public SettingsCheckedChangeListener(ChargingShowSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isOn) {
        ChargingShowSettingActivity.setChargingShowEnabled(isOn);
    }
}
