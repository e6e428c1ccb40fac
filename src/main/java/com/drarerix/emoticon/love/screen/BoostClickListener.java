/*
 * Handles a click on the boost tool of the phone-master tip: it logs the click and its source,
 * closes the dialog, then starts the boost activity from the clicked view.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

public final class BoostClickListener implements View.OnClickListener {
    private final DesktopTipsManager tipsManager;

    public BoostClickListener(DesktopTipsManager tipsManager) {
        this.tipsManager = tipsManager;
    }

    @Override
    public final void onClick(View paramView) {
        DesktopTipsManager manager = tipsManager;

        AnalyticsLogger.logEvent("PhoneMaster_Clean_Click", "Type", "Boost");

        AnalyticsLogger.logEvent("Boost_OpenFrom", "Type", "DesktopTips");
        manager.hidePhoneMaster();
        manager.overlayHost.startBoostPlusActivity(paramView);
        // The dialog was cancelled and nulled above, so this call only clears pendingType and
        // returns false.
        manager.hidePhoneMaster();
    }
}
