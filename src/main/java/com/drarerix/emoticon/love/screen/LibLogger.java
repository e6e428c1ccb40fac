package com.drarerix.emoticon.love.screen;

import android.util.Log;

/**
 * Log of the content feed: a tag and message parts (or only a message). Debug lines are printed
 * only while the feed's logging is on (FeastManager.enableLogging).
 */
public final class LibLogger {
    private static final String TAG = "LibFeast";

    private LibLogger() {
    }

    public static void init() {
        Log.i(TAG, "logger ready");
    }

    private static void write(int level, Object... parts) {
        if (parts == null || parts.length == 0) {
            return;
        }
        if (level < Log.INFO && !FeastConfig.getInstance().loggingEnabled) {
            return;
        }
        String tag = parts.length > 1 ? String.valueOf(parts[0]) : TAG;
        StringBuilder sb = new StringBuilder();
        for (int i = parts.length > 1 ? 1 : 0; i < parts.length; i++) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(parts[i]);
        }
        Log.println(level, tag, sb.toString());
    }

    public static void debug(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void d(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void info(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void error(Object... parts) {
        write(Log.ERROR, parts);
    }
}
