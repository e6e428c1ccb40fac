/*
 * Asks the application's package manager whether packages are installed.
 */
package com.drarerix.emoticon.love.screen;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageChecker {
    public static boolean isPackageInstalled(String packageName) {
        boolean installed = true;

        try {
            // A non-null PackageInfo counts as installed. Any exception, including
            // NameNotFoundException for an absent package, counts as not installed.
            PackageInfo packageInfo = MainApplication.getAppContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                return installed;
            } else {
                installed = false;
            }
        } catch (Exception ignored) {
            installed = false;
        }

        return installed;
    }

    /**
     * Counts as installed only when the package named by appName exists and its label is not
     * "Market". Only NameNotFoundException is caught, so any other exception reaches the caller.
     */
    public static boolean isGooglePlayInstalled() {
        String appName = "com.android.vending";
        PackageManager packageManager = MainApplication.getAppContext().getPackageManager();
        boolean installed = false;

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
            // loadLabel returns a CharSequence; if it is not a String, the cast throws
            // ClassCastException.
            String appLabel = (String) packageInfo.applicationInfo.loadLabel(packageManager);
            if (appLabel != null && !appLabel.equals("Market")) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return installed;
    }
}
