/*
 * Flags rapid repeated calls: a call within 500 ms of the last accepted call is a repeat and does
 * not move the timer.
 */
package com.drarerix.emoticon.love.screen;

import android.os.SystemClock;

public final class DoubleTapGuard {
    private static final long INTERVAL = 500L;
    private static volatile long lastCallTime = 0L;

    public static boolean isRapidRepeat() {
        long currentTime = SystemClock.elapsedRealtime();
        long elapsed = currentTime - lastCallTime;
        
        // A zero or negative gap counts as not rapid; e.g. accepted at 1000 ms, a call at 1300 ms
        // gives 300 and is rapid, and one at 1600 ms is accepted.
        boolean isRapid = 0 < elapsed && elapsed < INTERVAL;
        if (!isRapid) {
            lastCallTime = currentTime;
        }
        return isRapid;
    }
}
