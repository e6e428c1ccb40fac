package com.drarerix.emoticon.love.screen;

/**
 * Whether the GDPR consent flow applies (remote configuration) and whether the user has given
 * consent to data collection.
 */
public final class AnalyticsGate {
    private AnalyticsGate() {
    }

    public static boolean isEnabled() {
        return RemoteConfig.getBoolean(true, "Application", "GDPR", "Enabled");
    }

    public static boolean isGdprEnabled() {
        return isEnabled();
    }

    public static boolean isConsentGiven() {
        return GdprConsentManager.getState() == GdprConsentManager.ConsentState.ACCEPTED;
    }
}
