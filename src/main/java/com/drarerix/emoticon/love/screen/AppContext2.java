package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The application context and the names of the app's preference files, for code that has no
 * context of its own. AppFramework.attach sets the contexts when the application starts.
 */
@SuppressLint("StaticFieldLeak")
public final class AppContext2 {
    public static Context context = AppContext.resolve();
    public static Context appContext = context;
    public static Context instance = context;
    public static Context INSTANCE = context;
    public static Context app = context;
    public static Context appContextAlt = context;
    public static Context mainContext = context;
    public static Context prefsContext = context;
    public static Context referrerContext = context;
    public static Context notificationContext = context;
    public static Context boostContext = context;
    public static Context junkContext = context;
    public static Context chargingContext = context;
    /** These share the default preference file with the contexts above. */
    public static Context mainPrefs = context;
    public static Context adPrefs = context;
    public static Context gamePrefs = context;
    public static Context USER_PREFS = context;

    public static final String PREFS_MAIN = "main";
    public static final String MAIN_PREFS = "main";
    public static final String DEFAULT_PREFS = "main";
    public static final String LAUNCHER_PREFS = "launcher";
    public static final String LAUNCHER = "launcher";
    public static final String COMMON = "common";
    public static final String PREFS_SELLING_POINT = "common";
    // The app's default preference file, where the emoji screen (PrefsManager's no-name file) reads "recents".
    public static final String PREFS_NAME = "com.drarerix.emoticon.love.screen_preferences";
    public static final String PREFS_FILE_NAME = PREFS_NAME;
    public static final String PREFS_COOLER = "cpu_cooler";
    public static final String BATTERY_PREFS = "battery";
    /** The default file: the search flags are also written through PrefsManager.getInstance(context). */
    public static final String SEARCH_PREFS = "";
    public static final String searchPrefsName = "search";
    public static final String secondaryPrefsName = "search_history";
    public static final String GUIDE_PREFS = "guide";
    public static final String WALLPAPER_PREFS = "wallpaper";
    public static final String HOROSCOPE_PREFS = "horoscope";
    public static final String RESULT_PAGE_PREFS = "result_page";
    public static final String USER_ID_PREFS = "user_id";
    public static final String PREFS_WEATHER = "weather";
    public static final String PREF_FILE_NAME = "set_as_default";

    private AppContext2() {
    }

    /** Points every context field at the running application. */
    static void set(Context app) {
        context = appContext = instance = INSTANCE = AppContext2.app = appContextAlt = app;
        mainContext = prefsContext = referrerContext = notificationContext = app;
        boostContext = junkContext = chargingContext = app;
        mainPrefs = adPrefs = gamePrefs = USER_PREFS = app;
    }
}
