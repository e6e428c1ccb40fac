package com.drarerix.emoticon.love.screen;

import android.os.SystemClock;

/**
 * Guards against repeated taps: a call is allowed when the last allowed one was at least
 * 500 ms ago.
 */
public final class ClickLimiter {
    private static final long MIN_INTERVAL_MS = 500L;
    private static long lastAllowed = -MIN_INTERVAL_MS;

    private ClickLimiter() {
    }

    public static synchronized boolean isAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastAllowed < MIN_INTERVAL_MS) {
            return false;
        }
        lastAllowed = now;
        return true;
    }
}
