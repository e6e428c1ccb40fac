/*
 * Closes the locker settings panel, logs the switch state as on or off, and, when the switch was
 * left off, disables the feature and hides the locker.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class LockerSettingsBackClickListener implements View.OnClickListener {
    private final ChargingShowManager manager;

    LockerSettingsBackClickListener(ChargingShowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.settingsLayout.setVisibility(View.GONE);
        manager.logEventWithValues("ChargingShow_Locker_SettingsPage_Back", "status", manager.isSwitchChecked ? "on" : "off");
        // Switched off in the settings: disable and close the locker
        if (!manager.isSwitchChecked) {
            // The feature is disabled before hide, so the closed locker is already switched off.
            manager.setEnabled(false);
            manager.hide();
        }
    }
}
