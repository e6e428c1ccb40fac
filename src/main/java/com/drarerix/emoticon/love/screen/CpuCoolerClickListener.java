/*
 * Handles a click on the CPU cooler tool of the phone-master tip: it closes the dialog, logs the
 * click and its source, and asks the launcher to open CPU cooling from the clicked view.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

public final class CpuCoolerClickListener implements View.OnClickListener {
    private final DesktopTipsManager tipsManager;

    public CpuCoolerClickListener(DesktopTipsManager tipsManager) {
        this.tipsManager = tipsManager;
    }

    @Override
    public final void onClick(View paramView) {
        DesktopTipsManager manager = tipsManager;
        manager.hidePhoneMaster();

        AnalyticsLogger.logEvent("PhoneMaster_Clean_Click", "Type", "CPU");

        AnalyticsLogger.logEvent("CPUCooler_OpenFrom", "Type", "DesktopTips");
        manager.overlayHost.startCpuCoolerActivity(paramView);
        // dialog is already null here, so this repeat only clears pendingType and returns false.
        manager.hidePhoneMaster();
    }
}
