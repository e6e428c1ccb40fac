/*
 * Runnable that shows the GDPR consent dialog from the welcome activity while consent is still
 * pending. The dialog gets the agree-style alert, the privacy policy URL read from remote config
 * at Application, PrivacyPolicyURL, and a GdprConsentCallback bound to the same activity.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.GdprConsentManager.AlertStyle;
import com.drarerix.emoticon.love.screen.GdprConsentManager.ConsentState;
import com.drarerix.emoticon.love.screen.desktop.welcome.WelcomeActivity;
import com.drarerix.emoticon.love.screen.desktop.welcome.GdprConsentCallback;

public final class GdprConsentTask implements Runnable {
    private final WelcomeActivity activity;

    @Override
    public final void run() {
        WelcomeActivity activity = this.activity;
        // In any other consent state the run does nothing, so neither the dialog nor the analytics
        // event appears.
        if (GdprConsentManager.getState() == ConsentState.TO_BE_CONFIRMED) {
            GdprConsentManager.showConsentDialog(activity, AlertStyle.AGREE_STYLE, RemoteConfig.getString("", new String[]{"Application", "PrivacyPolicyURL"}), new GdprConsentCallback(activity));
            AnalyticsLogger.logEvent("GDPR_Access_Alert_Shown");
        }
    }

    public GdprConsentTask(WelcomeActivity activity) {
        this.activity = activity;
    }
}
