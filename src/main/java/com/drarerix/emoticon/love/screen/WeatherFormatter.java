package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.WeatherCodes.WeatherCondition;
import com.drarerix.emoticon.love.screen.screengreeting.WeatherUnitView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Texts and icons for weather values.
 */
public final class WeatherFormatter {

    private WeatherFormatter() {
    }

    public static String formatTemperature(int temperature) {
        return temperature == WeatherCodes.MISSING_VALUE ? "--" : String.valueOf(temperature);
    }

    /**
     * "Monday" gives "Mon".
     */
    public static String formatDay(String weekday) {
        String day = formatWeekday(weekday);
        return day.length() > 3 ? day.substring(0, 3) : day;
    }

    public static String formatWeekday(String weekday) {
        if (weekday == null || weekday.isEmpty()) {
            return "";
        }
        return weekday.substring(0, 1).toUpperCase(Locale.getDefault()) + weekday.substring(1);
    }

    public static boolean isNight(SunCycle.Times times, int hour, int minute) {
        int t = hour * 60 + minute;
        if (times == null) {
            return hour < 6 || hour >= 18;
        }
        return t < times.sunriseHour * 60 + times.sunriseMinute || t >= times.sunsetHour * 60 + times.sunsetMinute;
    }

    /**
     * Whether it is night now at the place whose sunrise and sunset the snapshot holds.
     */
    public static boolean iconFor(SavedCity.CityWeatherSnapshot snapshot) {
        Calendar now = Calendar.getInstance();
        SunCycle.Times times = new SunCycle.Times(
                snapshot.minTemp <= 0 ? 6 : snapshot.minTemp, Math.max(snapshot.maxTemp, 0),
                snapshot.humidity <= 0 ? 18 : snapshot.humidity, Math.max(snapshot.pressure, 0));
        return isNight(times, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    public static int iconFor(WeatherCondition condition, boolean night) {
        return iconRes(condition, night);
    }

    public static int iconFor(WeatherCondition condition) {
        return iconRes(condition, false);
    }

    /**
     * A clear sky at night shows the moon; every other condition has one icon.
     */
    public static int iconRes(WeatherCondition condition, boolean night) {
        if (night && condition != null) {
            switch (condition) {
                case SUNNY:
                case MOSTLY_SUNNY:
                case PARTLY_SUNNY:
                case FAIR:
                case CLEAR:
                    return R.drawable.weather_night;
                default:
            }
        }
        return WeatherUnitView.iconForCondition(condition);
    }
}
