/*
 * Static helpers for reading clocks, formatting timestamps and comparing calendar days. They rely
 * on shared SimpleDateFormat instances: one is pinned to UTC in the static block, and the other
 * two use the device's default time zone.
 */
package com.drarerix.emoticon.love.screen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtils3 {
    @SuppressWarnings("SpellCheckingInspection")
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @SuppressWarnings("SpellCheckingInspection")
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    @SuppressWarnings("SpellCheckingInspection")
    private static final SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static {
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static long getUtcMillis() {
        Calendar calendar = Calendar.getInstance();
        // Shifts local time back by the zone and daylight offsets, e.g. at UTC+8 with no DST it
        // subtracts 28,800,000 ms. The result reads as UTC wall-clock time, not the epoch instant
        // that getNowMillis returns.
        calendar.add(Calendar.MILLISECOND, -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)));
        return calendar.getTimeInMillis();
    }

    public static long getNowMillis() {
        return System.currentTimeMillis();
    }

    public static String formatDateTime(long millis) {
        // Zero or negative millis yields an empty string instead of a 1970 date.
        return millis <= 0 ? "" : dateTimeFormat.format(new Date(millis));
    }

    public static String getUtcNowString() {
        return utcFormat.format(new Date());
    }

    public static boolean isSameDay(Long oldDate, Long newDate) {
        LibLogger.debug("isTwoMillisOneDay", "old date = " + dayFormat.format(new Date(oldDate)), "new date =" + dayFormat.format(new Date(newDate)), "是否 equal=" + (dayFormat.format(new Date(oldDate)).equals(dayFormat.format(new Date(newDate)))));
        // Days are compared as yyyyMMdd strings in the default zone, so 23:59 and 00:01 the next
        // day differ. Null arguments fail when they are unboxed.
        return dayFormat.format(new Date(oldDate)).equals(dayFormat.format(new Date(newDate)));

    }

}
