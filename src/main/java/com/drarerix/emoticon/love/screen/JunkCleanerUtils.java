/*
 * Static helpers for the junk cleaner screens. Analytics events are each tagged with a type string
 * or time bucket. Reads and writes go to one named preference store under fixed keys: last clean
 * start time, last scan finish time, positive feedback display type and first show size. A view
 * hider that tolerates null is used by the two click listeners.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

public final class JunkCleanerUtils {

    public static final class JunkCleanerStats {
        public static void reportFastCleanOpen(String str) {
            AnalyticsLogger.logEvent("JunkCleaner_FastClean_Open", new String[]{"Type", str});
        }

        public static void reportHomePageShow(String str) {
            AnalyticsLogger.logEvent("JunkCleaner_HomePage_Show", new String[]{"Type", str});
        }

        public static void reportOpen(String str) {
            AnalyticsLogger.logEvent("JunkCleaner_Open", true, new String[]{"Type", str});
        }

        /**
         * When z is true, the bucket "other" is logged and j is not used. Otherwise elapsed whole
         * seconds since j are bucketed, with integer division truncating. For example, 9.5 s gives
         * 9, which is bucket "8-12", 4 s gives "5", and exactly 16 s gives "16".
         */
        public static void reportScanTime(boolean z, long j) {
            if (z) {
                AnalyticsLogger.logEvent("JunkCleaner_Scan_Time", new String[]{"time", "other"});
                return;
            }
            long currentTimeMillis = (System.currentTimeMillis() - j) / 1000;
            AnalyticsLogger.logEvent("JunkCleaner_Scan_Time", new String[]{"time", currentTimeMillis < 5 ? "5" : currentTimeMillis < 8 ? "5-8" : currentTimeMillis < 12 ? "8-12" : currentTimeMillis < 16 ? "12-16" : "16"});
        }

        public static void reportSpecialAlertClicked(String str) {
            AnalyticsLogger.logEvent("JunkCleaner_SpecialAlert_Clicked", new String[]{"Type", str});
        }

        public static void reportSpecialAlertViewed(String str) {
            AnalyticsLogger.logEvent("JunkCleaner_SpecialAlert_Viewed", new String[]{"Type", str});
        }
    }

    public static long getLastCleanStartTime() {
        // Returns 0 when no start time has been stored yet.
        return PrefsManager.getInstance(AppContext2.PREFS_NAME).getLong("PREF_KEY_LAST_CLEAN_START_TIME", 0L);
    }

    public static String getPositiveFeedbackDisplayType() {
        // Falls back to the optimal display type when nothing has been stored.
        return PrefsManager.getInstance(AppContext2.PREFS_NAME).getString("PREF_KEY_POSITIVE_FEEDBACK_DISPLAY_TYPE", "POSITIVE_FEEDBACK_DISPLAY_TYPE_OPTIMAL");
    }


    public static String getFirstShowSize() {
        // Returns an empty string when no size has been stored.
        return PrefsManager.getInstance(AppContext2.PREFS_NAME).getString("PREF_KEY_IS_POSITIVE_FEEDBACK_FIRST_SHOW_SIZE", "");
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void recordScanFinishTime() {
        // Stores the current wall-clock time in milliseconds.
        PrefsManager.getInstance(AppContext2.PREFS_NAME).putLong("PREF_KEY_LAST_SCAN_FINISH_TIME", System.currentTimeMillis());
    }

    public static void setPositiveFeedbackDisplayType(String str) {
        PrefsManager.getInstance(AppContext2.PREFS_NAME).putString("PREF_KEY_POSITIVE_FEEDBACK_DISPLAY_TYPE", str);
    }
}
