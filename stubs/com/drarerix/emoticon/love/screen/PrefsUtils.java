/*
 * Stand-in for the autopilot SDK's preferences (the SDK is the maker's outside code): the country
 * that the SDK detects and keeps. The kept country is the app's region code (RegionManager's).
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

public final class PrefsUtils {
    private static final String KEY_DETECTED = "region.detectedcountry";

    private PrefsUtils() {
    }

    static void saveDetectedCountry(Context context, String countryCode) {
        AppContext3.getPreferences().edit().putString(KEY_DETECTED, countryCode).apply();
    }

    public static String getDetectedCountry(Context context) {
        return AppContext3.getPreferences().getString(KEY_DETECTED, "");
    }

    public static void saveCountry(Context context, String countryCode) {
        RegionManager.storeCountryCode(countryCode);
    }
}
