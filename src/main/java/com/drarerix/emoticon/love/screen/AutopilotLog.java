package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.util.Log;

/**
 * The remote-config (autopilot) client's log; debug and info lines only in debuggable builds.
 */
public final class AutopilotLog {
    private static final String TAG = "Autopilot";
    public static boolean debugEnabled = FeatureFlags4.isDebug();
    public static boolean infoEnabled = debugEnabled;

    private AutopilotLog() {
    }

    public static void info(String message) {
        if (infoEnabled) {
            Log.i(TAG, message);
        }
    }

    public static void logDebug(String message) {
        if (debugEnabled) {
            Log.d(TAG, message);
        }
    }

    public static void error(Context context, String message) {
        Log.e(TAG, message);
    }
}
