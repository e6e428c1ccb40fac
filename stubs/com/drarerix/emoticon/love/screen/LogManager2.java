// Stand-in for the crash-reporting kit's core (a crash reporting service, not rebuilt here):
// reported throwables go to the device log.
package com.drarerix.emoticon.love.screen;

import android.util.Log;

public class LogManager2 {
    private static volatile LogManager2 instance;
    final float delay;
    final boolean disabled;

    public LogManager2() {
        this(1.0f, null, null, false);
    }

    public LogManager2(float delay, Object listener, Object pinningInfoProvider, boolean disabled) {
        this.delay = delay;
        this.disabled = disabled;
        instance = this;
    }

    public static LogManager2 getInstance() {
        if (instance == null) {
            synchronized (LogManager2.class) {
                if (instance == null) {
                    instance = new LogManager2();
                }
            }
        }
        return instance;
    }

    public void report(Throwable t) {
        if (!disabled) {
            Log.w("CrashReport", "reported", t);
        }
    }

    public void logException(Throwable t) {
        report(t);
    }

    public void record(Throwable t) {
        report(t);
    }

    public void recordException(Throwable t) {
        report(t);
    }

    public static class Builder {
        public float delay = -1.0f;
        public Object listener;
        public Object pinningInfoProvider;
        public boolean disabled;
    }
}
