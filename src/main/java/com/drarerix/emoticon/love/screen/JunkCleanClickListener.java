/*
 * Handles a click on the junk cleaner of the phone-master tip: it closes the dialog, logs the
 * click and its source, and asks the launcher to open junk cleaning with the label "desktop_tip".
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

public final class JunkCleanClickListener implements View.OnClickListener {
    private final DesktopTipsManager tipsManager;

    public JunkCleanClickListener(DesktopTipsManager tipsManager) {
        this.tipsManager = tipsManager;
    }

    @Override
    public final void onClick(View paramView) {
        DesktopTipsManager manager = tipsManager;
        manager.hidePhoneMaster();

        AnalyticsLogger.logEvent("PhoneMaster_Clean_Click", "Type", "Junk");

        AnalyticsLogger.logEvent("JunkCleaner_OpenFrom", "Type", "DesktopTips");
        manager.overlayHost.startJunkCleanerActivity(paramView, "desktop_tip");
        // dialog was nulled by the first hidePhoneMaster, so this call only clears pendingType and
        // returns false.
        manager.hidePhoneMaster();
    }
}
