/*
 * Model of one saved weather city, built either from fresh WeatherCodes or from a database Cursor
 * row, and written back through toContentValues. The weather is kept as a JSON string and parsed
 * into weatherInfo only when requested. Ordering uses rank, while equality matches on id or treats
 * any two local cities as the same entry.
 */
package com.drarerix.emoticon.love.screen;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public final class SavedCity implements Comparable {
    public WeatherCodes weatherInfo;
    public boolean isLocal;
    public boolean needsUpdate;
    public long id;
    /**
     * A value of -1 in lastQueryTime or rank marks it as unset, and toContentValues leaves such
     * values out.
     */
    public long lastQueryTime = -1;
    public String queryId;
    public String displayName;
    public String weatherJson;
    private int rank = -1;

    /**
     * The passed weatherInfo is not kept; getWeatherInfo rebuilds it from weatherJson. A null json
     * leaves an empty string, so that later call returns null. id and rank keep their defaults of
     * 0 and -1.
     */
    public SavedCity(WeatherCodes weatherInfo, boolean isLocal) {
        this.queryId = weatherInfo.queryId;
        this.displayName = weatherInfo.location.city;
        this.weatherJson = weatherInfo.json != null ? weatherInfo.json.toString() : "";
        this.lastQueryTime = System.currentTimeMillis();
        this.needsUpdate = false;
        this.isLocal = isLocal;
    }

    /**
     * Each column is read only if the cursor has it; a missing column leaves the field's default,
     * such as -1 for lastQueryTime and rank. Any integer other than 0 counts as true.
     */
    public SavedCity(Cursor cursor) {
        int idCol = cursor.getColumnIndex("_id");
        int queryIdCol = cursor.getColumnIndex("queryId");
        int displayNameCol = cursor.getColumnIndex("displayName");
        int weatherCol = cursor.getColumnIndex("weather");
        int lastQueryTimeCol = cursor.getColumnIndex("lastQueryTime");
        int needsUpdateCol = cursor.getColumnIndex("needsUpdate");
        int isLocalCol = cursor.getColumnIndex("isLocal");
        int rankCol = cursor.getColumnIndex("rank");
        if (idCol != -1) {
            this.id = cursor.getLong(idCol);
        }
        if (queryIdCol != -1) {
            this.queryId = cursor.getString(queryIdCol);
        }
        if (displayNameCol != -1) {
            this.displayName = cursor.getString(displayNameCol);
        }
        if (weatherCol != -1) {
            this.weatherJson = cursor.getString(weatherCol);
        }
        if (lastQueryTimeCol != -1) {
            this.lastQueryTime = cursor.getLong(lastQueryTimeCol);
        }
        if (needsUpdateCol != -1) {
            this.needsUpdate = cursor.getInt(needsUpdateCol) != 0;
        }
        if (isLocalCol != -1) {
            this.isLocal = cursor.getInt(isLocalCol) != 0;
        }
        if (rankCol != -1) {
            this.rank = cursor.getInt(rankCol);
        }
    }

    public WeatherCodes getWeatherInfo() {
        // A successful parse is cached. A JSONException or WeatherParseException is only printed
        // and leaves weatherInfo null, so the next call parses again.
        if (this.weatherInfo == null && this.weatherJson != null && !this.weatherJson.isEmpty()) {
            try {
                JSONObject json = new JSONObject(this.weatherJson);
                try {
                    this.weatherInfo = new WeatherCodes(json);
                } catch (WeatherCodes.WeatherParseException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } catch (JSONException e2) {
                ThrowableExtension.printStackTrace(e2);
            }
        }
        return this.weatherInfo;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (this.queryId != null) {
            values.put("queryId", this.queryId);
        }
        if (this.displayName != null) {
            values.put("displayName", this.displayName);
        }
        if (this.weatherJson != null) {
            values.put("weather", this.weatherJson);
        }
        if (this.lastQueryTime != -1) {
            values.put("lastQueryTime", Long.valueOf(this.lastQueryTime));
        }
        // needsUpdate and isLocal are always written, whereas null strings and -1 sentinels are
        // left out of the values.
        values.put("needsUpdate", Boolean.valueOf(this.needsUpdate));
        values.put("isLocal", Boolean.valueOf(this.isLocal));
        if (this.rank != -1) {
            values.put("rank", Integer.valueOf(this.rank));
        }
        return values;
    }

    @Override
    public int compareTo(Object city) {
        if (city instanceof SavedCity) {
            // Subtraction orders by ascending rank. For example, ranks 2 and 5 give -3, so the
            // rank-2 city sorts first. Anything that is not a SavedCity compares as 0.
            return this.rank - ((SavedCity) city).rank;
        }
        return 0;
    }

    @Override
    public boolean equals(Object city) {
        if (city instanceof SavedCity) {
            return this.id == ((SavedCity) city).id || (this.isLocal && ((SavedCity) city).isLocal);
        } else {
            return false;
        }
    }

    public static final class CityWeatherSnapshot {
        public int minTemp;
        public int maxTemp;
        public int humidity;
        public int pressure;

        public CityWeatherSnapshot(CurrentWeather weather) {
            this.minTemp = weather.sunriseHour;
            this.maxTemp = weather.sunriseMinute;
            this.humidity = weather.sunsetHour;
            this.pressure = weather.sunsetMinute;
        }
    }
}
