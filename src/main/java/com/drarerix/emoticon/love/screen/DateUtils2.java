package com.drarerix.emoticon.love.screen;

import java.util.Calendar;
import java.util.Date;

/**
 * Day arithmetic on dates in the device's time zone.
 */
public final class DateUtils2 {
    private DateUtils2() {
    }

    /** Midnight at the start of the date's day. */
    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** The date that many days later (earlier when negative). */
    public static Date addDays(int days, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** The start of the date's day, or null for no date. */
    public static Date normalize(Date date) {
        return date == null ? null : startOfDay(date);
    }
}
