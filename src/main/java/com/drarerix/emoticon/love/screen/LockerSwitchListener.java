/*
 * Copies the locker switch's state into manager.isSwitchChecked without applying it.
 * LockerSettingsBackClickListener reads the flag when the settings page closes.
 */
package com.drarerix.emoticon.love.screen;

import com.bravoria.libchargingshow.view.ChargingShowSwitchView;

final class LockerSwitchListener implements ChargingShowSwitchView.OnCheckedChangeListener {
    private final ChargingShowManager manager;

    LockerSwitchListener(ChargingShowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        manager.isSwitchChecked = isChecked;
    }
}
