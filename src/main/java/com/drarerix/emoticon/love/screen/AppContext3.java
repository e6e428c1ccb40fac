package com.drarerix.emoticon.love.screen;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application context the ad SDK works with, and the SDK's preferences. It is taken from
 * the running application the first time it is asked for.
 */
public final class AppContext3 {
    private static volatile Application application;

    private AppContext3() {
    }

    public static void init(Context context) {
        if (context != null) {
            application = (Application) context.getApplicationContext();
        }
    }

    /** Takes the running application (the one a process has at a time). */
    public static void ensureInit() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                application = (Application) app;
            }
        } catch (Exception e) {
            if (application == null) {
                AdLog.error("AppContext3", "no application: " + e);
            }
        }
    }

    public static Application getApplication() {
        ensureInit();
        return application;
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Context get() {
        return getApplication();
    }

    public static SharedPreferences getPreferences() {
        return getContext().getSharedPreferences("acb_ads_prefs", Context.MODE_PRIVATE);
    }
}
