package com.drarerix.emoticon.love.screen;

import static com.drarerix.emoticon.love.screen.WeatherCodes.MISSING_VALUE;

import com.drarerix.emoticon.love.screen.WeatherCodes.WeatherCondition;

import org.json.JSONObject;

/**
 * One hour of the forecast: "hour", "icon" (or "condition"), "temp_c" and "temp_f".
 */
public final class HourlyForecast {

    private final int hour;
    private final WeatherCondition condition;
    private int tempC;
    private int tempF;

    public HourlyForecast(JSONObject json) {
        hour = json.optInt("hour", 0);
        WeatherCondition c = WeatherCondition.fromIcon(json.optString("icon"));
        condition = c == WeatherCondition.UNKNOWN ? WeatherCondition.fromConditions(json.optString("condition")) : c;
        tempC = json.optInt("temp_c", MISSING_VALUE);
        if (!Validator.isValidCelsius(tempC)) {
            tempC = MISSING_VALUE;
        }
        tempF = json.optInt("temp_f", MISSING_VALUE);
        if (!Validator.isValidFahrenheit(tempF)) {
            tempF = MISSING_VALUE;
        }
    }

    public int getHour() {
        return hour;
    }

    public WeatherCondition getCondition() {
        return condition;
    }

    public int getTempC() {
        return tempC;
    }

    public int getTempF() {
        return tempF;
    }
}
