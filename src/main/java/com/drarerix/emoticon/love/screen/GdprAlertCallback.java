package com.drarerix.emoticon.love.screen;

import android.app.Activity;

/**
 * Shows the GDPR consent alert over the launcher; whatever the user answers, the alert step of
 * the start is then reported completed ("NOTIFICATION_GDPR_ALERT_COMPLETED").
 */
public final class GdprAlertCallback implements Runnable, GdprConsentManager.ConsentCallback {
    private final Activity activity;

    public GdprAlertCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GdprConsentManager.showConsentDialog(activity, GdprConsentManager.AlertStyle.CONTINUE_STYLE,
                RemoteConfig.getString("", new String[]{"Application", "PrivacyPolicyURL"}), this);
    }

    @Override
    public void onAccept() {
        EventBus.post("NOTIFICATION_GDPR_ALERT_COMPLETED");
    }

    @Override
    public void onDecline() {
        EventBus.post("NOTIFICATION_GDPR_ALERT_COMPLETED");
    }
}
