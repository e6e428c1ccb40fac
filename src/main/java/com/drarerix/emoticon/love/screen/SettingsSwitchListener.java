/*
 * Applies the custom switch view's state straight to the charging-show enabled setting through the
 * same static setter.
 */
package com.drarerix.emoticon.love.screen;

import com.bravoria.libchargingshow.activity.ChargingShowSettingActivity;
import com.bravoria.libchargingshow.view.ChargingShowSwitchView;

public final class SettingsSwitchListener implements ChargingShowSwitchView.OnCheckedChangeListener {
    private final ChargingShowSettingActivity activity;

    public SettingsSwitchListener(ChargingShowSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        ChargingShowSettingActivity.setChargingShowEnabled(isChecked);
    }
}
