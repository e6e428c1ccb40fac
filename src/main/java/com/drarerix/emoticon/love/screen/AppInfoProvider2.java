package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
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
    /** The package whose appfilter the icons follow ("" for none), and its resources. */
    private String iconPack = "";
    private ThemeResources iconPackResources;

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

    /**
     * Follows the icon pack choice (icon_pack_choice: 1 the current theme's package, 2 the chosen
     * pack, else none): when it changes, the kept icons are dropped and the package's appfilter
     * (res/xml or assets appfilter.xml: item component="ComponentInfo{pkg/cls}" drawable="name")
     * fills IconCacheDatabase's icon_pack table (componentName -> imageSrc).
     */
    private void loadIconPack() {
        int choice = PrefsManager.getInstance(AppContext2.context).getInt("icon_pack_choice", 0);
        IconPackDialog.IconPack pack = AppConfig2.getInstance().iconPackInfo;
        String source = choice == 1 ? AppConfig2.getInstance().themeHolder.current.packageName
                : choice == 2 && pack != null ? pack.component.packageName : "";
        if (source.equals(iconPack)) {
            return;
        }
        iconPack = source;
        cache.clear();
        SQLiteDatabase db = IconCacheWriter.database.getWritableDatabase();
        db.delete("icon_pack", null, null);
        XmlResourceParser xml = null;
        InputStream in = null;
        try {
            Resources res = context().createPackageContext(source, 0).getResources();
            iconPackResources = new ThemeResources(res, source);
            int id = res.getIdentifier("appfilter", "xml", source);
            XmlPullParser filter = id != 0 ? (xml = res.getXml(id)) : Xml.newPullParser();
            if (id == 0) {
                filter.setInput(in = res.getAssets().open("appfilter.xml"), null);
            }
            for (int type = filter.next(); type != XmlPullParser.END_DOCUMENT; type = filter.next()) {
                if (type == XmlPullParser.START_TAG && "item".equals(filter.getName())) {
                    ContentValues values = new ContentValues();
                    values.put("componentName", filter.getAttributeValue(null, "component"));
                    values.put("profileId", 0);
                    values.put("imageSrc", filter.getAttributeValue(null, "drawable"));
                    db.insert("icon_pack", null, values);
                }
            }
        } catch (Exception e) {
            // Default, a pack that is gone or one without an appfilter: the apps keep their own icons
        } finally {
            if (xml != null) {
                xml.close();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The chosen icon pack's drawable for an activity ("pkg/cls", or "pkg/%" for any of the
     * package's), or null when the pack maps none.
     */
    public synchronized Drawable getPackIcon(String component) {
        loadIconPack();
        if (iconPack.isEmpty()) {
            return null;
        }
        try (Cursor cursor = IconCacheWriter.database.getReadableDatabase().query("icon_pack", new String[]{"imageSrc"},
                "componentName LIKE ?", new String[]{"ComponentInfo{" + component + "}"}, null, null, null)) {
            return cursor.moveToFirst() ? iconPackResources.getDrawable(cursor.getString(0)) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The package whose icons the apps show now, "" for their own; the Launcher is built again when it changes. */
    public synchronized String getIconPack() {
        loadIconPack();
        return iconPack;
    }

    /**
     * The icon (the icon pack's when it maps the package) and name of a package; an unknown package
     * gets the default icon and an empty name.
     */
    public synchronized AppIconData getIconData(String packageName) {
        loadIconPack();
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
            Drawable packIcon = getPackIcon(packageName + "/%");
            data = new AppIconData(BitmapUtils.drawableToBitmap(packIcon != null ? packIcon : icon), label);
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
