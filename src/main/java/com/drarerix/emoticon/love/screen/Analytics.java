package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own analytics log: each event is written to the log and counted by name in the app's
 * preferences ("analytics"), unless the user declined data collection.
 */
public final class Analytics {
    private static final String TAG = "Analytics";
    private static final String PREFS = "analytics";
    private static volatile boolean declined;

    private Analytics() {
    }

    public static void onConsentGranted() {
        declined = false;
    }

    public static void onConsentDeclined() {
        declined = true;
    }

    public static void logEvent(String event) {
        logEvent(event, new HashMap<>());
    }

    public static void logEvent(String event, String... params) {
        logEvent(event, false, params);
    }

    /** params are key, value pairs; an odd last key is dropped. */
    public static void logEvent(String event, boolean once, String... params) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; params != null && i + 1 < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        if (once && count(event) > 0) {
            return;
        }
        logEvent(event, map);
    }

    public static void logEvent(String event, Map<String, String> params) {
        if (declined) {
            return;
        }
        Log.d(TAG, event + " " + params);
        Context context = LauncherApplication.getContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            prefs.edit().putInt(event, prefs.getInt(event, 0) + 1).apply();
        }
    }

    /** How many times the event was logged on this device. */
    public static int count(String event) {
        Context context = LauncherApplication.getContext();
        return context == null ? 0 : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(event, 0);
    }
}
