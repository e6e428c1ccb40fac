/*
 * Builds one day's forecast from a JSON object, reading the condition, the low and high
 * temperatures in both scales, and the date, and exposes them through getters. Each value that
 * Validator rejects becomes MISSING_VALUE, and a low above the high discards that scale's pair.
 * Absent low, high or date objects leave the matching fields at 0 or null.
 */
package com.drarerix.emoticon.love.screen;

import static com.drarerix.emoticon.love.screen.WeatherCodes.MISSING_VALUE;

import com.drarerix.emoticon.love.screen.WeatherCodes.WeatherCondition;

import org.json.JSONObject;

/**
 * This class represents aggregated forecast information.
 *
 */
public final class DailyForecast {

    protected WeatherCondition condition;

    protected String conditionText;

    protected int highTempF;

    protected int highTempC;

    protected int lowTempF;

    protected int lowTempC;

    protected int month;

    protected int day;

    protected String weekday;

    public final WeatherCondition getCondition() {
        return condition;
    }

    public final int getHighTempC() {
        return highTempC;
    }

    public final int getHighTempF() {
        return highTempF;
    }

    public final int getLowTempC() {
        return lowTempC;
    }

    public final int getLowTempF() {
        return lowTempF;
    }

    public final String getWeekday() {
        return weekday;
    }

    public DailyForecast(final JSONObject json) {

        condition = WeatherCondition.fromIcon(json.optString("icon"));

        conditionText = json.optString("conditions");

        // The icon is tried first; only an UNKNOWN result falls back to matching the free-text
        // conditions string.
        if (condition == WeatherCondition.UNKNOWN) {
            condition = WeatherCondition.fromConditions(conditionText);
        }

        // Without a low object, both low temperatures stay at the Java default 0, not
        // MISSING_VALUE.
        JSONObject js = json.optJSONObject("low");
        if (js != null) {

            lowTempC = js.optInt("celsius", MISSING_VALUE);
            if (!Validator.isValidCelsius(lowTempC)) {
                lowTempC = MISSING_VALUE;
            }

            lowTempF = js.optInt("fahrenheit", MISSING_VALUE);
            if (!Validator.isValidFahrenheit(lowTempF)) {
                lowTempF = MISSING_VALUE;
            }
        }

        js = json.optJSONObject("high");
        if (js != null) {

            highTempC = js.optInt("celsius", MISSING_VALUE);
            if (!Validator.isValidCelsius(highTempC)) {
                highTempC = MISSING_VALUE;
            }

            highTempF = js.optInt("fahrenheit", MISSING_VALUE);
            if (!Validator.isValidFahrenheit(highTempF)) {
                highTempF = MISSING_VALUE;
            }
        }

        // A low above the high is inconsistent, so both values are dropped
        if (
            lowTempC > highTempC && Validator.isValidCelsius(lowTempC) && Validator.isValidCelsius(highTempC)
        ) {
            lowTempC = MISSING_VALUE;
            highTempC = MISSING_VALUE;
        }

        // The scales are checked independently, so a bad Celsius pair can be cleared while the
        // Fahrenheit pair survives; requiring both values to be valid keeps a sentinel out of the
        // comparison.
        if (
            lowTempF > highTempF && Validator.isValidFahrenheit(lowTempF) && Validator.isValidFahrenheit(highTempF)
        ) {
            lowTempF = MISSING_VALUE;
            highTempF = MISSING_VALUE;
        }
        js = json.optJSONObject("date");
        if (js != null) {
            month = js.optInt("month", MISSING_VALUE);
            day = js.optInt("day", MISSING_VALUE);
            // Month and day are kept or cleared as a pair; weekday is stored whatever the result.
            if (!Validator.isValidDate(month, day)) {
                month = MISSING_VALUE;
                day = MISSING_VALUE;
            }
            weekday = js.optString("weekday");
        }
    }

    @Override
    public final String toString() {
        // Omits the high temperatures and the date.
        return "Condition: " + condition + " desc: " + conditionText + " lowTempC: " + lowTempC + " lowTempF: " + lowTempF;
    }

}
