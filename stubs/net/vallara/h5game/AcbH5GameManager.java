/*
 * Stand-in for the maker's H5 game SDK (an outside game service, not rebuilt here). It keeps what
 * the app hands it: initialisation, the customer user id and the GDPR consent.
 */
package net.vallara.h5game;

import android.app.Application;

public final class AcbH5GameManager {
    private static Application application;
    private static String customerUserId;
    private static boolean gdprConsentGranted;

    private AcbH5GameManager() {
    }

    public static void initialize(Application app) {
        application = app;
    }

    public static boolean isInitialized() {
        return application != null;
    }

    public static void setCustomerUserID(String userId) {
        customerUserId = userId;
    }

    public static String getCustomerUserID() {
        return customerUserId;
    }

    public static void setGDPRConsentGranted(boolean granted) {
        gdprConsentGranted = granted;
    }

    public static boolean isGDPRConsentGranted() {
        return gdprConsentGranted;
    }
}
