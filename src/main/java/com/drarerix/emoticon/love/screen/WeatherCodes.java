package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The weather of one place as the weather server sends it under "data": the place ("location",
 * with its query id "l" and "city"), the current observation, the daily forecast ("forecast") and
 * the hourly forecast ("hourly_forecast").
 */
public class WeatherCodes {

    /**
     * Stands for a value that is absent or out of range.
     */
    public static final int MISSING_VALUE = -999;

    public final JSONObject json;
    public final String queryId;
    public final Location location;
    public final CurrentWeather current;
    public final List<DailyForecast> dailyForecasts = new ArrayList<>();
    public final List<HourlyForecast> hourlyForecasts = new ArrayList<>();

    public WeatherCodes(JSONObject json) throws WeatherParseException {
        if (json == null || json.optJSONObject("current_observation") == null) {
            throw new WeatherParseException("no current observation");
        }
        this.json = json;
        this.current = new CurrentWeather(json);
        this.location = new Location(json.optJSONObject("location"), current.city);
        this.queryId = location.queryId;
        JSONArray daily = json.optJSONArray("forecast");
        if (daily != null) {
            for (int i = 0; i < daily.length(); i++) {
                JSONObject day = daily.optJSONObject(i);
                if (day != null) {
                    dailyForecasts.add(new DailyForecast(day));
                }
            }
        }
        JSONArray hourly = json.optJSONArray("hourly_forecast");
        if (hourly != null) {
            for (int i = 0; i < hourly.length(); i++) {
                JSONObject hour = hourly.optJSONObject(i);
                if (hour != null) {
                    hourlyForecasts.add(new HourlyForecast(hour));
                }
            }
        }
    }

    public static final class Location {
        public final String queryId;
        public final String city;

        Location(JSONObject json, String observedCity) {
            String id = json != null ? json.optString("l") : "";
            String name = json != null ? json.optString("city") : "";
            this.city = name.isEmpty() ? observedCity : name;
            this.queryId = id.isEmpty() ? city : id;
        }
    }

    public static final class WeatherParseException extends Exception {
        public WeatherParseException(String message) {
            super(message);
        }
    }

    public enum WeatherCondition {
        SUNNY, MOSTLY_SUNNY, PARTLY_SUNNY, FAIR, CLEAR, MOSTLY_CLOUDY, PARTLY_CLOUDY, CLOUDY, OVERCAST,
        RAIN, CHANCE_OF_RAIN, RAIN_SHOWER, STORM, CHANCE_OF_STORM, FLURRIES, CHANCE_OF_FLURRY, SLEET,
        RAIN_SNOW, CHANCE_OF_SLEET, SNOW, CHANCE_OF_SNOW, SNOW_SHOWER, DRIZZLE, CHANCE_OF_DRIZZLE, COLD,
        ICY, FROZEN_MIX, CHANCE_OF_FROZEN_MIX, HOT, THUNDERSTORM, CHANCE_OF_THUNDERSTORM,
        SCATTERED_THUNDERSTORM, HAZY, SMOKE, FOG, MIST, DUST, WINDY, UNKNOWN;

        private static final Map<String, WeatherCondition> KEYS = new HashMap<>();

        static {
            for (WeatherCondition c : values()) {
                KEYS.put(key(c.name()), c);
            }
            KEYS.put("tstorms", THUNDERSTORM);
            KEYS.put("chancetstorms", CHANCE_OF_THUNDERSTORM);
            KEYS.put("chanceflurries", CHANCE_OF_FLURRY);
        }

        /**
         * "Chance of Rain", "chancerain" and "CHANCE_OF_RAIN" all give the same key.
         */
        private static String key(String text) {
            String s = text.toLowerCase(Locale.US).replaceAll("[^a-z]+", " ").trim();
            s = (" " + s + " ").replace(" of ", " ");
            return s.replace(" ", "");
        }

        private static WeatherCondition lookUp(String text) {
            if (text == null || text.isEmpty()) {
                return UNKNOWN;
            }
            String k = key(text);
            WeatherCondition c = KEYS.get(k);
            if (c == null && k.endsWith("s")) {
                c = KEYS.get(k.substring(0, k.length() - 1));
            }
            return c != null ? c : UNKNOWN;
        }

        /**
         * Night icons carry an "nt_" prefix.
         */
        public static WeatherCondition fromIcon(String icon) {
            if (icon != null && icon.startsWith("nt_")) {
                icon = icon.substring(3);
            }
            return lookUp(icon);
        }

        public static WeatherCondition fromConditions(String conditions) {
            return lookUp(conditions);
        }
    }

    public enum WindDirection {
        N, NNE, NE, ENE, E, ESE, SE, SSE, S, SSW, SW, WSW, W, WNW, NW, NNW;

        /**
         * Null for an empty, calm or variable wind.
         */
        public static WindDirection fromDirection(String dir) {
            if (dir == null) {
                return null;
            }
            String d = dir.trim().toUpperCase(Locale.US);
            switch (d) {
                case "NORTH":
                    return N;
                case "SOUTH":
                    return S;
                case "EAST":
                    return E;
                case "WEST":
                    return W;
                default:
            }
            for (WindDirection w : values()) {
                if (w.name().equals(d)) {
                    return w;
                }
            }
            return null;
        }
    }
}
