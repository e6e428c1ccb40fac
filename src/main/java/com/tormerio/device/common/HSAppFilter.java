package com.tormerio.device.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Which installed apps a scan passes over, by its flags: 0x1 system apps, 0x2 this app,
 * 0x20 home-screen apps, 0x80 input methods.
 */
public class HSAppFilter {
    public static final int SKIP_SYSTEM = 0x1;
    public static final int SKIP_SELF = 0x2;
    public static final int SKIP_LAUNCHER = 0x20;
    public static final int SKIP_INPUT_METHOD = 0x80;

    public int flags = SKIP_SELF;

    /**
     * Also passes over system apps; returns this filter.
     */
    public HSAppFilter skipSystemApps() {
        flags |= SKIP_SYSTEM;
        return this;
    }

    /**
     * Package names that the flags exclude on this device.
     */
    public Set<String> excludedPackages(Context context) {
        Set<String> excluded = new HashSet<>();
        PackageManager pm = context.getPackageManager();
        if ((flags & SKIP_SELF) != 0) {
            excluded.add(context.getPackageName());
        }
        if ((flags & SKIP_LAUNCHER) != 0) {
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            for (ResolveInfo info : pm.queryIntentActivities(home, 0)) {
                excluded.add(info.activityInfo.packageName);
            }
        }
        if ((flags & SKIP_INPUT_METHOD) != 0) {
            String ime = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            if (!TextUtils.isEmpty(ime)) {
                excluded.add(ime.split("/")[0]);
            }
        }
        return excluded;
    }

    public boolean accept(ApplicationInfo info, Set<String> excluded) {
        if ((flags & SKIP_SYSTEM) != 0 && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return false;
        }
        return !excluded.contains(info.packageName);
    }
}
