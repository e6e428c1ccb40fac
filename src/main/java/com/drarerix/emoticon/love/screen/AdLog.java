package com.drarerix.emoticon.love.screen;

import android.util.Log;

/**
 * Log of the ad SDK. Every call takes a tag and message parts (or just a message); debug output
 * is printed only while debugging is on.
 */
public final class AdLog {
    private static final String TAG = "AcbAds";
    public static volatile boolean debug = false;

    private AdLog() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isDebugEnabled() {
        return debug;
    }

    private static void write(int level, Object... parts) {
        if (parts == null || parts.length == 0) {
            return;
        }
        String tag = TAG;
        int from = 0;
        if (parts.length > 1) {
            tag = String.valueOf(parts[0]);
            from = 1;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < parts.length; i++) {
            if (i > from) {
                sb.append(' ');
            }
            sb.append(parts[i]);
        }
        if (level < Log.INFO && !debug) {
            return;
        }
        Log.println(level, tag, sb.toString());
    }

    public static void debug(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void d(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void v(Object... parts) {
        write(Log.VERBOSE, parts);
    }

    public static void log(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void logWithTag(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void print(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void trace(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void info(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void i(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void warn(Object... parts) {
        write(Log.WARN, parts);
    }

    public static void w(Object... parts) {
        write(Log.WARN, parts);
    }

    public static void error(Object... parts) {
        write(Log.ERROR, parts);
    }

    public static void e(Object... parts) {
        write(Log.ERROR, parts);
    }

    public static void logError(Object... parts) {
        write(Log.ERROR, parts);
    }
}
