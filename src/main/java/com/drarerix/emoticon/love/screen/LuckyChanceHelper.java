/*
 * Static checks that run without a ChanceManager: whether the saved chance state would refill to
 * the maximum, and whether version codes meet set bounds.
 */
package com.drarerix.emoticon.love.screen;

public final class LuckyChanceHelper {
    public static boolean shouldRestoreChance() {
        boolean result = false;
        PrefsManager prefs = PrefsManager.getInstance(AppContext2.appContext);
        int chancesLeft = prefs.getInt("lucky_chance_left", ChanceManager.maxChances());
        if (chancesLeft < ChanceManager.maxChances()) {
            long currentTimeMillis = System.currentTimeMillis();
            long startTime = prefs.getLong("lucky_restore_countdown_start_time", currentTimeMillis);
            // Needs more than one hour and at least one interval; a missing stamp defaults to now
            // and gives false. With 39 chances, two hours and 30-minute intervals, 4 + 39 = 43, so
            // true.
            if (currentTimeMillis - startTime > 3600000 && currentTimeMillis - startTime >= ChanceManager.restoreIntervalMs) {
                if (((int) ((currentTimeMillis - startTime) / ChanceManager.restoreIntervalMs)) + chancesLeft >= ChanceManager.maxChances()) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static boolean isVersionSupported() {
        return LauncherApplication.getMinVersionInfo().code < 203
                || LauncherApplication.getCurrentVersionInfo().code >= 239;
    }
}
