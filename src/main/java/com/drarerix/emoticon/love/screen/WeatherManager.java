package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarerix.emoticon.love.screen.WeatherCodes.WeatherCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the saved cities (their last weather included) in a small database and refreshes them
 * from the weather server. The first city is the one the desktop widgets show.
 */
public final class WeatherManager {

    private static WeatherManager instance;

    public CurrentWeather currentWeather;
    /** The running launcher, through which the weather views start other apps; null without one. */
    public Launcher launcher;
    public WeatherCondition currentCode = WeatherCondition.UNKNOWN;
    private WeatherCodes currentCodes;
    private int pending;
    private final CityDb db;

    private WeatherManager(Context context) {
        this.db = new CityDb(context);
        List<SavedCity> cities = getCities();
        if (!cities.isEmpty()) {
            setCurrent(cities.get(0).getWeatherInfo());
        }
    }

    public static synchronized WeatherManager getInstance() {
        if (instance == null) {
            instance = new WeatherManager(AppContext.getAppContext());
        }
        return instance;
    }

    private void setCurrent(WeatherCodes codes) {
        this.currentCodes = codes;
        this.currentWeather = codes != null ? codes.current : null;
        this.currentCode = currentWeather != null && currentWeather.condition != null
                ? currentWeather.condition : WeatherCondition.UNKNOWN;
    }

    /**
     * The weather of the first saved city, or null before any was fetched.
     */
    public WeatherCodes getCurrentWeather() {
        return currentCodes;
    }

    /**
     * "Mostly cloudy" for MOSTLY_CLOUDY; empty for UNKNOWN.
     */
    public String getConditionText(WeatherCondition condition) {
        if (condition == null || condition == WeatherCondition.UNKNOWN) {
            return "";
        }
        String s = condition.name().replace('_', ' ').toLowerCase(Locale.ROOT);
        return s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1);
    }

    /**
     * The condition and temperature of the first city, e.g. "Sunny 23°", or "--" without data.
     */
    public String getConditionText() {
        if (currentWeather == null) {
            return "--";
        }
        int temp = LocaleUtils.isFahrenheit() ? currentWeather.tempF : currentWeather.tempC;
        String text = getConditionText(currentCode);
        return (text.isEmpty() ? "" : text + " ") + WeatherFormatter.formatTemperature(temp) + "\u00B0";
    }

    public boolean isRefreshing() {
        return pending > 0;
    }

    /**
     * A tap on a weather widget ends its hint.
     */
    public void recordClick() {
        EventBus.post("command_stop_hint_animation");
    }

    public List<SavedCity> getCities() {
        List<SavedCity> cities = new ArrayList<>();
        Cursor cursor = db.getReadableDatabase().query(CityDb.TABLE, null, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                cities.add(new SavedCity(cursor));
            }
        } finally {
            cursor.close();
        }
        Collections.sort(cities);
        return cities;
    }

    /**
     * Stores a new city, or the new weather of a city whose query id is stored already.
     */
    public SavedCity saveCity(SavedCity city) {
        SQLiteDatabase w = db.getWritableDatabase();
        if (city.id == 0) {
            Cursor c = w.query(CityDb.TABLE, new String[]{"_id"}, "queryId = ?", new String[]{city.queryId}, null, null, null);
            try {
                if (c.moveToFirst()) {
                    city.id = c.getLong(0);
                }
            } finally {
                c.close();
            }
        }
        if (city.id == 0) {
            city.id = w.insert(CityDb.TABLE, null, city.toContentValues());
        } else {
            w.update(CityDb.TABLE, city.toContentValues(), "_id = ?", new String[]{String.valueOf(city.id)});
        }
        List<SavedCity> cities = getCities();
        if (!cities.isEmpty() && cities.get(0).id == city.id) {
            city.weatherInfo = null;
            setCurrent(city.getWeatherInfo());
            EventBus.post("weather_condition_changed");
        }
        return city;
    }

    public void deleteCity(SavedCity city) {
        List<SavedCity> cities = getCities();
        boolean wasFirst = !cities.isEmpty() && cities.get(0).id == city.id;
        db.getWritableDatabase().delete(CityDb.TABLE, "_id = ?", new String[]{String.valueOf(city.id)});
        if (wasFirst) {
            cities = getCities();
            setCurrent(cities.isEmpty() ? null : cities.get(0).getWeatherInfo());
            EventBus.post("weather_condition_changed");
        }
    }

    /**
     * Fetches the weather of every saved city again.
     */
    public void refresh() {
        for (SavedCity city : getCities()) {
            refresh(city, null);
        }
    }

    /**
     * Fetches one city's weather by its query id and stores it; the callback then gets the result.
     */
    public void refresh(final SavedCity city, final WeatherCallback callback) {
        pending++;
        WeatherQuery query = new WeatherQuery(city.queryId, new WeatherCallback() {
            @Override
            public void onWeatherResult(boolean success, WeatherCodes weatherResult) {
                pending--;
                if (success && weatherResult != null) {
                    SavedCity fresh = new SavedCity(weatherResult, city.isLocal);
                    fresh.id = city.id;
                    saveCity(fresh);
                }
                if (callback != null) {
                    callback.onWeatherResult(success, weatherResult);
                }
            }
        });
        if (query.createRequest() == null) {
            pending--;
            if (callback != null) {
                callback.onWeatherResult(false, null);
            }
            return;
        }
        query.execute();
    }

    static final class CityDb extends SQLiteOpenHelper {
        static final String TABLE = "cities";

        CityDb(Context context) {
            super(context, "weather.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE cities (_id INTEGER PRIMARY KEY AUTOINCREMENT, queryId TEXT, displayName TEXT,"
                    + " weather TEXT, lastQueryTime INTEGER, needsUpdate INTEGER, isLocal INTEGER, rank INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
