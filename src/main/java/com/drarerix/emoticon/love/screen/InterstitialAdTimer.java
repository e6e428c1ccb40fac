/*
 * Throttles and logs interstitial ads using stored timestamps. shouldShow and markShown share one
 * preference key that holds the last show time. trackShow logs the hour of the show and the
 * minutes since the previous trackShow, stores the current time for the next call and increments a
 * process-wide counter.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Calendar;

public final class InterstitialAdTimer {
    public static int showCount;

    public static boolean shouldShow() {
        long lastShowTime = PrefsManager.getInstance(AppContext2.context).getLong("PREFS_INTERSTITIAL_POPUP_SHOW", -1);
        // Ten minutes is 600000 ms. With nothing stored, the -1 default makes the difference
        // larger than the limit, so the first check returns true.
        return System.currentTimeMillis() - lastShowTime > 10 * 60 * 1000;
    }

    public static void markShown() {
        PrefsManager.getInstance(AppContext2.context).putLong("PREFS_INTERSTITIAL_POPUP_SHOW", System.currentTimeMillis());
    }

    public static void trackShow() {
        long now = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        String time_type = "";
        // Hours 6 to 11 count as morning and 12 to 17 as afternoon; every other hour, including 0
        // to 5, counts as night.
        if (hourOfDay >= 6 && hourOfDay <= 11) {
            time_type = "morning";
        } else if (hourOfDay >= 12 && hourOfDay <= 17) {
            time_type = "afternoon";
        } else {
            time_type = "night";
        }
        AnalyticsLogger.logEvent("InterstitialAd_Show_Hour",
                true,
                new String[]{time_type,
                String.valueOf(hourOfDay)});

        long weelGreetingShowTime = PrefsManager.getInstance(AppContext2.context).getLong("PREFS_INTERSTITIAL_WEEL_GREETING_SHOW", 0);
        // The first call finds the 0 default and logs no interval.
        if (weelGreetingShowTime != 0) {
            // Integer division rounds down to whole minutes, e.g. 7.9 minutes gives 7.
            long tick = (now - weelGreetingShowTime) / 60000L;
            StepMapper stepMapper = new StepMapper(1, 5, 10, 20, 30, 60, 120);
            AnalyticsLogger.logEvent("InterstitialAd_Show_Interval",
                    new String[]{"minutes",
                    stepMapper.map((int)tick)});
        }

        PrefsManager.getInstance(AppContext2.context).putLong("PREFS_INTERSTITIAL_WEEL_GREETING_SHOW", now);

        showCount++;
    }
}
