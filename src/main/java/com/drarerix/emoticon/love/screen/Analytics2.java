package com.drarerix.emoticon.love.screen;

import android.util.Log;

/**
 * Stand-in for the crash-reporting kit (the service is not rebuilt): the keys and exceptions it
 * is given go to the log.
 */
public final class Analytics2 extends SdkKit {
    private static final String TAG = "Analytics2";

    public static final class Builder {
        public LogManager2.Builder coreBuilder;
        public LogManager2 core;
        public Object eventsKit;
        public Object distributionKit;
    }

    public final Object eventsKit;
    public final Object distributionKit;
    public final LogManager2 core;

    public Analytics2(Object eventsKit, Object distributionKit, LogManager2 core) {
        this.eventsKit = eventsKit;
        this.distributionKit = distributionKit;
        this.core = core;
    }

    public static void logEvent(String key, String value) {
        Log.i(TAG, key + "=" + value);
    }

    public static void logEvent(String key, boolean value) {
        Log.i(TAG, key + "=" + value);
    }

    public static void logEvent(Throwable throwable) {
        logException(throwable);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
