package com.drarerix.emoticon.love.screen;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's own ApplicationInfo, or null when the package manager does not know it.
 */
public final class AppInfoHelper {
    private AppInfoHelper() {
    }

    public static ApplicationInfo getAppInfo() {
        try {
            return AppContext.getAppContext().getPackageManager()
                    .getApplicationInfo(AppContext.getAppContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
