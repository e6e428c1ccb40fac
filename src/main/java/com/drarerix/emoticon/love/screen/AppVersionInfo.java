/*
 * Static helpers that report the app's own version code and name, the OS release, a config flag,
 * and whether the current session is the first since install or upgrade. The version code and name
 * are read from the package manager on first use and kept in static fields for later calls. The
 * upgrade check compares the version held in the device info with the one in the config info. When
 * either code is -1, it compares the versions encoded from the names instead.
 */
package com.drarerix.emoticon.love.screen;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

public final class AppVersionInfo {
    /**
     * -1 means not read yet, and it stays -1 while lookups fail, so every call retries until one
     * succeeds.
     */
    private static int cachedVersionCode = -1;
    /**
     * Null or empty means not read yet; getVersionName keeps retrying until it caches a non-empty
     * name.
     */
    private static String cachedVersionName;

    public static boolean isConfigFlagOn() {
        return MainApplication.getDeviceInfo().configFlag == 1;
    }

    public static boolean isVersionUpgraded() {
        long savedCode = MainApplication.getDeviceInfo().versionCode;
        long configCode = MainApplication.getConfigInfo().versionCode;

        // Fall back to comparing the version names when a version code is missing
        if (savedCode == -1 || configCode == -1) {
            savedCode = parseVersionNumber(MainApplication.getDeviceInfo().versionName);
            configCode = parseVersionNumber(MainApplication.getConfigInfo().versionName);
        }

        // The check is strict. Equal versions are not an upgrade, and neither are two names with
        // fewer than three parts, such as "1.2" against "1.1", since both encode to 0.
        return savedCode > configCode;
    }

    public static int getVersionCode() {
        int versionCode;

        if (cachedVersionCode >= 0) {
            versionCode = cachedVersionCode;
        } else if (MainApplication.getAppContext() == null) {
            // Without an application context, -1 is returned and nothing is cached, so a later
            // call can still look it up; a failed lookup also returns -1 and leaves the cache
            // unchanged.
            versionCode = -1;
        } else {
            PackageManager packageManager = MainApplication.getAppContext().getPackageManager();
            try {
                cachedVersionCode = packageManager.getPackageInfo(MainApplication.getAppContext()
                        .getPackageName(), 0x00004000).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            versionCode = cachedVersionCode;
        }

        return versionCode;
    }

    public static String getVersionName() {
        String versionName = null;

        if (!TextUtils.isEmpty(cachedVersionName)) {
            versionName = cachedVersionName;
        } else if (MainApplication.getAppContext() != null) {
            PackageManager packageManager = MainApplication.getAppContext().getPackageManager();
            try {
                cachedVersionName = packageManager.getPackageInfo(MainApplication.getAppContext().getPackageName(),
                        0x00004000).versionName;

                // A null or empty name returns null and leaves the cache unset, so the next call
                // repeats the lookup.
                if (cachedVersionName == null || cachedVersionName.length() <= 0) {
                    return versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            versionName = cachedVersionName;
        }

        return versionName;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    // Encodes "major.minor.patch" as a comparable number, three digits per part
    private static long parseVersionNumber(final String versionString) {
        final long v1000 = 1000;
        long realVersionNumber = 0;

        if (!TextUtils.isEmpty(versionString)) {
            String[] splits = versionString.split("[.]");
            if (splits.length >= 3) {
                for (int i = 0; i < 3; i++) {
                    // Cuts each part at its first non-digit, so "3-beta" becomes "3" and "rc1"
                    // becomes empty.
                    splits[i] = splits[i].replaceFirst("\\D.*", "");
                    if (splits[i].length() > 3) {
                        splits[i] = splits[i].substring(0, 3);
                    }
                }
                // Example: "1.2.3" gives 1,002,003,000. A part keeps its leading digits, so a tag
                // such as "1.2.3-beta" counts as 1.2.3, and parts over three digits keep their
                // first three, so "1.2.1234" counts as 1.2.123. A part without leading digits
                // throws NumberFormatException to the caller.
                realVersionNumber = realVersionNumber + v1000 * v1000 * v1000 * Integer.valueOf(splits[0]);
                realVersionNumber = realVersionNumber + v1000 * v1000 * Integer.valueOf(splits[1]);
                realVersionNumber = realVersionNumber + v1000 * Integer.valueOf(splits[2]);
            }
        }
        return realVersionNumber;
    }

    /**
     * Both session checks send a method name to the provider at SessionProviderUri and read the
     * same boolean extra; a null reply counts as false.
     */
    public static boolean isFirstSessionSinceInstall() {
        Bundle bundle = ProviderCaller.call(SessionProviderUri.get(MainApplication.getAppContext()),
                "METHOD_IS_FIRST_SESSION_SINCE_INSTALLATION", null, null);
        return bundle == null ? false : bundle.getBoolean("EXTRA_IS_FIRST_SESSION");
    }

    public static boolean isFirstSessionSinceUpgrade() {
        Bundle bundle = ProviderCaller.call(SessionProviderUri.get(MainApplication.getAppContext()),
                "METHOD_IS_FIRST_SESSION_SINCE_UPGRADE", null, null);
        return bundle == null ? false : bundle.getBoolean("EXTRA_IS_FIRST_SESSION");
    }
}
