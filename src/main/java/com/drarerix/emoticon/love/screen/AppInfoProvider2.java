package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The installed apps with their icons and names, read from the package manager and kept per
 * package once loaded.
 */
public class AppInfoProvider2 {
    private final Context appContext;
    private final HashMap<String, AppIconData> cache = new HashMap<>();

    public AppInfoProvider2(Context context) {
        this.appContext = context;
    }

    /** The context given, or the application's when none was set yet. */
    private Context context() {
        return appContext != null ? appContext : AppContext.getAppContext();
    }

    /** Every launchable activity of the current user. */
    public List<AppInfo> getInstalledApps() {
        List<LauncherActivityInfo> activities = LauncherAppsCompat.getInstance(context()).getActivityList(null, null);
        List<AppInfo> apps = new ArrayList<>(activities.size());
        for (LauncherActivityInfo info : activities) {
            apps.add(new AppInfo(context(), info, UserHandleCompat.current()));
        }
        return apps;
    }

    public List<AppInfo> getAll() {
        return getInstalledApps();
    }

    /** The icon and name of a package; an unknown package gets the default icon and an empty name. */
    public synchronized AppIconData getIconData(String packageName) {
        AppIconData data = cache.get(packageName);
        if (data == null) {
            PackageManager pm = context().getPackageManager();
            Drawable icon;
            CharSequence label;
            try {
                ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                icon = info.loadIcon(pm);
                label = info.loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
                icon = pm.getDefaultActivityIcon();
                label = "";
            }
            data = new AppIconData(BitmapUtils2.drawableToBitmap(icon), label);
            cache.put(packageName, data);
        }
        return data;
    }

    public Drawable getAppIcon(String packageName) {
        return new BitmapDrawable(context().getResources(), getIconData(packageName).icon);
    }

    public Drawable getIcon(String packageName) {
        return getAppIcon(packageName);
    }

    public Drawable loadIcon(String packageName) {
        return getAppIcon(packageName);
    }

    public String getAppName(String packageName) {
        return getIconData(packageName).label.toString();
    }

    public CharSequence loadLabel(String packageName) {
        return getIconData(packageName).label;
    }

    public CharSequence getLabel(AppInfo app) {
        return app.label != null ? app.label : getIconData(app.getPackageName()).label;
    }

    /** Drops what is kept of the app's package and sets its label and icon afresh. */
    public synchronized void refreshAppInfo(AppInfo app) {
        cache.remove(app.getPackageName());
        AppIconData data = getIconData(app.getPackageName());
        app.title = app.label = data.label;
        app.icon = new BitmapDrawable(context().getResources(), data.icon);
    }

    /**
     * Sets the app's label and icon from its activity; reload first drops what is kept of its
     * package, so that an updated package is read afresh.
     */
    public synchronized void updateAppInfo(AppInfo app, LauncherActivityInfo info, boolean reload) {
        if (reload) {
            cache.remove(app.getPackageName());
        }
        app.title = app.label = info.getLabel();
        app.icon = info.getIcon();
    }

    public synchronized void removeComponent(ComponentName component, UserHandleCompat user) {
        cache.remove(component.getPackageName());
    }

    /** Keeps one row of the icon cache (IconCacheDatabase's table "cache"), replacing an older one. */
    public static void write(ContentValues values) {
        IconCacheWriter.database.getWritableDatabase()
                .insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

}
