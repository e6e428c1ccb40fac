/*
 * Handles the user's answer to the GDPR consent prompt. Accepting logs an event and records
 * consent as granted. Declining logs an event and passes an AppContextInitTask to
 * PrefsManager.runLimited under a notification-schedule counter key with limit 1.
 */
package com.drarerix.emoticon.love.screen.desktop.welcome;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.AppContextInitTask;
import com.drarerix.emoticon.love.screen.GdprConsentManager;
import com.drarerix.emoticon.love.screen.PrefsManager;

public final class GdprConsentCallback implements GdprConsentManager.ConsentCallback {
    public final WelcomeActivity activity;

    public GdprConsentCallback(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public final void onAccept() {
        AnalyticsLogger.logEvent("GDPR_Access_Gain");
        GdprConsentManager.setGrantedState(true);
    }

    @Override
    public final void onDecline() {
        AnalyticsLogger.logEvent("GDPR_Access_Decline");
        // The key and limit of 1 are handed to runLimited along with the task, in the same pattern
        // WelcomeActivity.onCreate uses for the consent alert.
        PrefsManager.getInstance(AppContext2.context).runLimited(
                new AppContextInitTask(this), "PREF_KEY_GDPR_NOTIFICATION_SCHEDULE_JOB_TIMES", 1);
    }
}
