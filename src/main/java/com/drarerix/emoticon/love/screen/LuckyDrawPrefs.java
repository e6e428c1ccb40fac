/*
 * Lucky-draw helpers over the "_lucky_draw" preferences: a fixed daily limit of 20, today's play
 * count, and thin wrappers over analytics logging.
 */
package com.drarerix.emoticon.love.screen;

public final class LuckyDrawPrefs {

    private static final PrefsManager prefs = PrefsManager.getInstance("_lucky_draw");
    private static final String KEY_PLAY_TIMES_TODAY = "pref_play_times_today";
    private static final String KEY_LAST_PLAY_TIME = "pref_last_play_time";

    public static int getDailyPlayLimit() {
        return 20;
    }

    /**
     * Returns the stored count only when the stored last play time falls on the same day as now.
     * Otherwise it writes 0 back and returns 0, which also covers the default time 0 when nothing
     * was stored.
     */
    public static int getPlayTimesToday() {
        final long lastPlayTime = prefs.getLong(KEY_LAST_PLAY_TIME, 0L);
        if (!CalendarUtils.isSameDay(System.currentTimeMillis(), lastPlayTime)) {
            prefs.putInt(KEY_PLAY_TIMES_TODAY, 0);
            return 0;
        } else {
            return prefs.getInt(KEY_PLAY_TIMES_TODAY, 0);
        }
    }

    public static void logEvent(String event) {
        AnalyticsLogger.logEvent(event);
    }

    public static void logEventWithType(String event, String typeValue) {
        // The extra value is logged under the parameter name "type".
        AnalyticsLogger.logEvent(event, new String[]{"type", typeValue});
    }
}
