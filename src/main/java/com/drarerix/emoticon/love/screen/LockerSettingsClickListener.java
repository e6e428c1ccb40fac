/*
 * Shows the locker settings panel and logs the click. It then hides the clicked view itself, so
 * the entry point disappears while the panel is open.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class LockerSettingsClickListener implements View.OnClickListener {
    private final ChargingShowManager manager;

    LockerSettingsClickListener(ChargingShowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.settingsLayout.setVisibility(View.VISIBLE);
        manager.logEvent("ChargingShow_Locker_Settings_Clicked");
        v.setVisibility(View.GONE);
    }
}
