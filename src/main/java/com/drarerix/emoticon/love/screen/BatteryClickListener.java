/*
 * Handles a click on the battery tool of the phone-master tip: it closes the dialog, logs the
 * click and its source, and asks the launcher to open battery cleaning from the clicked view.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

public final class BatteryClickListener implements View.OnClickListener {
    private final DesktopTipsManager tipsManager;

    public BatteryClickListener(DesktopTipsManager tipsManager) {
        this.tipsManager = tipsManager;
    }

    @Override
    public final void onClick(View paramView) {
        DesktopTipsManager manager = tipsManager;
        manager.hidePhoneMaster();

        AnalyticsLogger.logEvent("PhoneMaster_Clean_Click", "Type", "Battery");

        AnalyticsLogger.logEvent("Battery_OpenFrom", "Type", "DesktopTips");
        manager.overlayHost.startBatteryAutoCleanActivity(paramView);
        // By now dialog is already null, so this call only clears pendingType again and returns
        // false.
        manager.hidePhoneMaster();
    }
}
