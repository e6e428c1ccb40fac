package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts how often the moment layer is shown and notes when its content was last ready.
 */
public final class MomentTracker {

    private static final String PREFS = "moment";

    private MomentTracker() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void trackShow() {
        SharedPreferences p = prefs();
        p.edit().putInt("moment_show_count", p.getInt("moment_show_count", 0) + 1).apply();
    }

    public static void trackReady() {
        prefs().edit().putLong("moment_last_ready_time", System.currentTimeMillis()).apply();
    }
}
