package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the launchable activities (MAIN / LAUNCHER) that the package manager knows.
 */
public class LauncherAppsCompat {
    private static LauncherAppsCompat instance;
    private final Context context;

    private LauncherAppsCompat(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LauncherAppsCompat getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LauncherAppsCompat(context);
        }
        return instance;
    }

    /** The launchable activities of one package, or of all packages when packageName is null. */
    public List<LauncherActivityInfo> getActivityList(String packageName, UserHandleCompat user) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        List<LauncherActivityInfo> list = new ArrayList<>(infos.size());
        for (ResolveInfo ri : infos) {
            list.add(new LauncherActivityInfo(context, ri, user == null ? UserHandleCompat.current() : user));
        }
        return list;
    }
}
