package com.drarerix.emoticon.love.screen;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The application framework's state: the running application, and the launch records that
 * MainApplication reads at start-up: this launch (device info), the launch before it (config info)
 * and the first launch (plugin info), each as {launchId, appVersionCode, appVersion, osVersion}.
 */
public final class AppFramework {
    private static final String PREFS = "framework_launch_info";
    private static final String KEY_FIRST = "first_launch";
    private static final String KEY_CURRENT = "current_launch";

    private static Application application;
    private static String suffix = "";
    private static JSONObject currentLaunch = new JSONObject();
    private static JSONObject lastLaunch = new JSONObject();
    private static JSONObject firstLaunch = new JSONObject();

    private AppFramework() {
    }

    /** Binds the framework to the application before anything else runs. */
    public static void attach(Application app, String processSuffix) {
        application = app;
        suffix = processSuffix == null ? "" : processSuffix;
        AppContext.set(app);
    }

    /** Called from onCreate, once the application is fully made. */
    public static void init(Application app) {
        if (application != app) {
            attach(app, suffix);
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static String getSuffix() {
        return suffix;
    }

    /**
     * Records this launch: its number follows the last launch's, and the first launch's record is
     * kept from the first time on.
     */
    public static synchronized void loadLaunchInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        JSONObject previous = parse(prefs.getString(KEY_CURRENT, null));
        int launchId = previous != null ? previous.optInt("launchId", 0) + 1 : 1;

        JSONObject current = new JSONObject();
        try {
            current.put("launchId", launchId);
            int versionCode = -1;
            String versionName = "";
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = info.versionCode;
                versionName = info.versionName == null ? "" : info.versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
                // an unknown version stays -1 and ""
            }
            current.put("appVersionCode", versionCode);
            current.put("appVersion", versionName);
            current.put("osVersion", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }

        JSONObject first = parse(prefs.getString(KEY_FIRST, null));
        if (first == null) {
            first = current;
        }
        prefs.edit().putString(KEY_CURRENT, current.toString()).putString(KEY_FIRST, first.toString()).apply();
        currentLaunch = current;
        lastLaunch = previous != null ? previous : current;
        firstLaunch = first;
    }

    private static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /** This launch. */
    public static JSONObject getDeviceInfo() {
        return currentLaunch;
    }

    /** The launch before this one (this one on the first launch). */
    public static JSONObject getConfigInfo() {
        return lastLaunch;
    }

    /** The first launch after install. */
    public static JSONObject getPluginInfo() {
        return firstLaunch;
    }
}
