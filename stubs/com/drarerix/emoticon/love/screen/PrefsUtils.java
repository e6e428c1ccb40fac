/*
 * Stand-in for the autopilot SDK's preferences (the SDK is the maker's outside code): the country
 * that the SDK detects and keeps (the kept country is the app's region code, RegionManager's), and
 * what its config fetch keeps in the SDK's preference file PREFS_AUTO_PILOT.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.Calendar;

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

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("PREFS_AUTO_PILOT", Context.MODE_PRIVATE);
    }

    /** How many fetches brought config data from the server. */
    public static int getServerDataCount(Context context) {
        return prefs(context).getInt("server_data_count", 0);
    }

    public static void markDataReceived(Context context) {
        prefs(context).edit().putInt("server_data_count", getServerDataCount(context) + 1).apply();
    }

    /** Whether a fetch has brought config data once. */
    public static boolean hasInitialized(Context context) {
        return getServerDataCount(context) > 0;
    }

    /** The app's version code when the config was last kept, -1 before. */
    public static int getSavedVersionCode(Context context) {
        return prefs(context).getInt("version_code", -1);
    }

    public static void saveVersionCode(Context context, int versionCode) {
        prefs(context).edit().putInt("version_code", versionCode).apply();
    }

    public static PublisherData getPublisherData(Context context) {
        return new PublisherData();
    }

    /** A user who declined the GDPR consent (as the app told the SDK's provider). */
    public static boolean isLimitedUser(Context context) {
        return !context.getSharedPreferences("autopilot_provider", Context.MODE_PRIVATE).getBoolean("gdpr_granted", true);
    }

    /** Whether today is the day the app was installed. */
    public static boolean isInstallDay(Context context) {
        try {
            Calendar installed = Calendar.getInstance();
            installed.setTimeInMillis(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
            Calendar now = Calendar.getInstance();
            return installed.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && installed.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The audience segment the SDK keeps for this user, "" when none. */
    public static String getApSegment(Context context) {
        return prefs(context).getString("ap_segment", "");
    }
}
