/*
 * Stand-in for the maker's app-event SDK (an outside analytics service, not rebuilt here). It keeps
 * what the app hands it: initialisation, the customer user id and the GDPR consent.
 */
package net.vallara.apevent;

import android.app.Application;

public final class AcbAPEvent {
    private static Application application;
    private static String customerUserId;
    private static boolean gdprConsentGranted;

    private AcbAPEvent() {
    }

    public static void initialize(Application app) {
        application = app;
    }

    public static boolean isInitialized() {
        return application != null;
    }

    public static void setCustomerUserId(String userId) {
        customerUserId = userId;
    }

    public static String getCustomerUserId() {
        return customerUserId;
    }

    public static void setGdprConsentGranted(boolean granted) {
        gdprConsentGranted = granted;
    }

    public static boolean isGdprConsentGranted() {
        return gdprConsentGranted;
    }
}
