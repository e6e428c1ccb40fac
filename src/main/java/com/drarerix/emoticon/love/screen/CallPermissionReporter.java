package com.drarerix.emoticon.love.screen;

/**
 * Reports that the phone permission that the call features need has been given.
 */
public final class CallPermissionReporter {

    private CallPermissionReporter() {
    }

    public static void report() {
        AnalyticsLogger.logEvent("Call_PhonePermission_Granted", true);
    }
}
