package com.drarerix.emoticon.love.screen;

/**
 * Whether the CPU cooler ran in the last five minutes (it records its start time when it opens).
 */
public final class CoolDownStateChecker {
    static final long RECENT_MILLIS = 5 * 60 * 1000L;

    private CoolDownStateChecker() {
    }

    public static boolean isRecentlyCooled() {
        long last = PrefsManager.getInstance(AppContext2.PREFS_FILE_NAME).getLong("PREF_KEY_LAST_CLEAN_START_TIME", 0L);
        return last > 0 && System.currentTimeMillis() - last < RECENT_MILLIS;
    }
}
