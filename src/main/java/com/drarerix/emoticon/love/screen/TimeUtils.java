/*
 * Local-time helpers that use the device's default time zone and clock. parseTime turns a
 * "yyyy-MM-dd HH:mm:ss" string into epoch milliseconds, and millisUntilEndOfDay builds on it. The
 * boolean checks read the current hour of day (0–23) and test it against fixed bands.
 */
package com.drarerix.emoticon.love.screen;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    private static final String TAG = TimeUtils.class.getSimpleName();

    /**
     * Returns 0 when the string cannot be parsed, so callers cannot tell this apart from the epoch
     * itself.
     */
    public static long parseTime(String timeStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(timeStr);
            return date.getTime();
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    public static long millisUntilEndOfDay() {
        long now = System.currentTimeMillis();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        date.setTime(now);
        String dayStr = dayFormat.format(date);
        // SimpleDateFormat is lenient by default, so "24:00:00" rolls over to midnight starting
        // the next day; at 23:00 this gives about 3,600,000 ms.
        return parseTime(dayStr + " 24:00:00") - System.currentTimeMillis();
    }

    public static int currentHour() {
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static boolean isAfternoon() {
        int currentHour = currentHour();
        // Hour bands are inclusive: afternoon 12–17, evening 18–21, night 22–4. Hours 5–11 match
        // none of them.
        return currentHour >= 12 && currentHour <= 17;
    }

    public static boolean isEvening() {
        int currentHour = currentHour();
        return currentHour >= 18 && currentHour <= 21;
    }

    public static boolean isNight() {
        int currentHour = currentHour();
        // Uses OR because the night band wraps past midnight.
        return currentHour >= 22 || currentHour <= 4;
    }

    public static boolean isSleepHours() {
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int startHour = 6;
        int endHour = 23;
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 23 through 5 count as sleep hours; 23:30 gives true and 6:00 gives false.
        return currentHour < startHour || currentHour >= endHour;
    }

    public static boolean isOlderThanOneDay(long timeStamp) {
        long now = System.currentTimeMillis();
        long diffMs = now - timeStamp;
        // The age must be strictly over 24 h (86,400,000 ms); a future timestamp gives a negative
        // difference and false.
        return diffMs > 86400000L;
    }
}
