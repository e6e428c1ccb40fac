/*
 * Click handler for the tip opened from RecentAppsPopupView. Unless the click repeats too quickly,
 * it logs an event, plays the tip's exit animation, stores the smart assistant opt-out preference
 * as false and notifies the popup's host.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class DisableClickListener implements View.OnClickListener {
    private final RecentAppsPopupView owner;

    @Override
    public final void onClick(View view) {
        RecentAppsPopupView popup = owner;
        if (!DoubleTapGuard.isRapidRepeat()) {
            AnalyticsLogger.logEvent("RecentApps_Disable_Success", true);
            popup.smartAssistantTip.startExitAnimation();
            PrefsManager.getInstance(AppContext2.context)
                    .putBoolean("smart_assistant_user_enabled", false);
            popup.host.isDismissed();
        }
    }

    DisableClickListener(RecentAppsPopupView owner) {
        this.owner = owner;
    }
}
