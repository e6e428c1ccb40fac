package com.drarerix.emoticon.love.screen;

import android.content.Context;

/**
 * Turns the remote-config (autopilot) client's logs on in debuggable builds.
 */
public final class AutopilotDebug {
    private AutopilotDebug() {
    }

    public static void init() {
        AutopilotLog.debugEnabled = FeatureFlags4.isDebug();
        AutopilotLog.infoEnabled = AutopilotLog.debugEnabled;
    }

    public static void init(Context context) {
        init();
    }

    /** A debug line under tag. */
    public static void log(String tag, String message) {
        if (AutopilotLog.debugEnabled) {
            android.util.Log.d(tag, message);
        }
    }
}
