package com.tormerio.device.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.drarerix.emoticon.love.screen.AppContext;

/**
 * An installed app, known by its package name; the label is read from the PackageManager.
 */
public class HSAppInfo {
    protected final String packageName;
    private String appName;

    public HSAppInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * The app's label, or the package name when the app is not installed.
     */
    public String getAppName() {
        if (appName == null) {
            Context context = AppContext.getAppContext();
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                CharSequence label = info.loadLabel(pm);
                appName = label == null ? packageName : label.toString();
            } catch (Exception e) {
                appName = packageName;
            }
        }
        return appName;
    }
}
