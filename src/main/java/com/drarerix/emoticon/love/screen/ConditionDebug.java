package com.drarerix.emoticon.love.screen;

import android.util.Log;

/** Debug trace of condition updates: logs where ConditionManager was called from. */
final class ConditionDebug {
    private static final String TAG = "ConditionDebug";

    private ConditionDebug() {
    }

    static void trace() {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "condition update", new Throwable());
        }
    }
}
