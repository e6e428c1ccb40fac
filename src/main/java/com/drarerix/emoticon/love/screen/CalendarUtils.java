/*
 * Does day arithmetic on epoch milliseconds in the device's default time zone and calendar. One
 * method tests whether two instants fall on the same calendar day. The other counts whole days
 * between two instants, where each day may be taken to begin at a chosen hour instead of midnight.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Calendar;

public final class CalendarUtils {
    public static boolean isSameDay(long millis1, long millis2) {
        final Calendar calendar1 = Calendar.getInstance();
        final Calendar calendar2 = Calendar.getInstance();
        calendar1.setTimeInMillis(millis1);
        calendar2.setTimeInMillis(millis2);
        // Year and day-of-year together identify one calendar day. Comparing day-of-year alone
        // would match the same date in different years.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }
    
    public static int daysBetween(long millis1, long millis2, int hour) {
        Calendar calendar1 = dayStartCalendar(millis1, hour);
        Calendar calendar2 = dayStartCalendar(millis2, hour);
        // The absolute gap makes the argument order irrelevant. Adding half a day before the
        // integer division rounds to the nearest day, which absorbs 23- or 25-hour days around
        // daylight-saving changes: a 23-hour gap gives (82800000 + 43200000) / 86400000 = 1.
        return (int)((Math.abs(calendar2.getTimeInMillis() - calendar1.getTimeInMillis()) + 43200000L) / 86400000L);
    }

    // Start of the day, where a day begins at the given hour
    private static Calendar dayStartCalendar(long millis, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Times before the cutoff hour belong to the previous day. With hour 4, 03:00 on the 10th
        // maps to midnight of the 9th and 05:00 on the 10th maps to midnight of the 10th, so
        // daysBetween of those two instants returns 1. An hour of 0 or below never shifts the
        // date.
        if (calendar.get(Calendar.HOUR_OF_DAY) < hour) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        // The result is midnight of the chosen day, not the cutoff hour itself. Both ends are
        // treated the same way, so their difference stays a whole number of days.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
