package com.drarerix.emoticon.love.screen;

import java.io.File;
import java.util.Calendar;
import java.util.Random;

/**
 * Which screen greeting the desktop tips may show, and what is kept about the greetings shown:
 * the remote config "Application/ScreenGreeting" switches them, the user can turn them off from a
 * greeting's popup, and each type is shown at most once a day.
 */
public final class GreetingManager {
    private static final GreetingType[] TIME_OF_DAY = {
            GreetingType.MORNING, GreetingType.AFTERNOON, GreetingType.EVENING, GreetingType.NIGHT
    };

    /** The kinds of greeting; type is the name that events carry. */
    public enum GreetingType {
        NONE("None"),
        MORNING("Morning"),
        AFTERNOON("Afternoon"),
        EVENING("Evening"),
        NIGHT("Night"),
        TODAY_WEATHER("TodayWeather"),
        FORECAST_WEATHER("ForecastWeather"),
        HEALTH_TIP("HealthTip"),
        DAILY_GALLERY("DailyGallery"),
        HOROSCOPE_TODAY("HoroscopeToday"),
        HOROSCOPE_STAR("HoroscopeStar");

        public final String type;

        GreetingType(String type) {
            this.type = type;
        }
    }

    private GreetingManager() {
    }

    private static PrefsManager prefs() {
        return PrefsManager.getInstance(AppContext2.context);
    }

    /** Greetings are on in the remote config and the user has not turned them off. */
    public static boolean isGreetingAllowed() {
        return RemoteConfig.getBoolean(true, "Application", "ScreenGreeting", "Enabled")
                && prefs().getBoolean("screen_greeting_user_enabled", true);
    }

    /**
     * Today's horoscope once its ratings are in, else the greeting of this time of day, while it
     * has not been shown today; NONE otherwise.
     */
    public static GreetingType getGreetingType() {
        if (HoroscopeManager.InstanceHolder.INSTANCE.model.ratings != null && !isShownToday(GreetingType.HOROSCOPE_TODAY)) {
            return GreetingType.HOROSCOPE_TODAY;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        GreetingType type;
        if (hour >= 5 && hour < 11) {
            type = WeatherManager.getInstance().getCurrentWeather() != null ? GreetingType.TODAY_WEATHER : GreetingType.MORNING;
        } else if (hour >= 11 && hour < 17) {
            type = GreetingType.AFTERNOON;
        } else if (hour >= 17 && hour < 21) {
            type = WeatherManager.getInstance().getCurrentWeather() != null ? GreetingType.FORECAST_WEATHER : GreetingType.EVENING;
        } else {
            type = GreetingType.NIGHT;
        }
        return isShownToday(type) ? GreetingType.NONE : type;
    }

    /** One of the time-of-day greetings, for a greeting view that was given no type. */
    public static GreetingType getRandomType() {
        return TIME_OF_DAY[new Random().nextInt(TIME_OF_DAY.length)];
    }

    public static boolean isDailyGalleryAvailable() {
        return RemoteConfig.getBoolean(false, "Application", "ScreenGreeting", "DailyGallery", "Enabled");
    }

    public static boolean isDailyGalleryReady() {
        return isGalleryReady() && !isShownToday(GreetingType.DAILY_GALLERY);
    }

    /** The day's gallery picture has been saved. */
    public static boolean isGalleryReady() {
        return getGalleryFile().isFile();
    }

    public static File getGalleryFile() {
        return new File(AppContext2.context.getFilesDir(), "daily_gallery.jpg");
    }

    /** The shown picture is used up; the next one takes its place when it is saved. */
    public static void refreshGallery() {
        File file = getGalleryFile();
        if (file.isFile()) {
            file.delete();
        }
    }

    public static boolean isHealthTipAvailable() {
        return RemoteConfig.getBoolean(true, "Application", "ScreenGreeting", "HealthTip", "Enabled");
    }

    public static boolean isHealthTipReady() {
        return !isShownToday(GreetingType.HEALTH_TIP);
    }

    /** Keeps the day of the show and moves the health tip or greeting text on to the next one. */
    public static void recordShown(GreetingType type) {
        PrefsManager prefs = prefs();
        prefs.putLong("screen_greeting_last_show_time_" + type.name(), System.currentTimeMillis());
        if (type == GreetingType.HEALTH_TIP) {
            prefs.putInt("health_tip_index", prefs.getInt("health_tip_index", 0) + 1);
        } else {
            prefs.putInt("screen_greeting_text_content_index", prefs.getInt("screen_greeting_text_content_index", 0) + 1);
        }
    }

    /** The user chose, from a greeting's popup, not to see greetings any more. */
    public static void recordClicked(GreetingType type) {
        AnalyticsLogger.logEvent("ScreenGreeting_Disabled", "type", type.type);
        prefs().putBoolean("screen_greeting_user_enabled", false);
    }

    private static boolean isShownToday(GreetingType type) {
        long last = prefs().getLong("screen_greeting_last_show_time_" + type.name(), 0L);
        return last > 0 && CalendarUtils.isSameDay(last, System.currentTimeMillis());
    }
}
