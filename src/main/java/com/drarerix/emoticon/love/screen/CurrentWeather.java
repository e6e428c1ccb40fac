/*
 * Parses the current_observation object of a weather response into public fields, replacing every
 * out-of-range temperature, wind, sun-time and humidity value with MISSING_VALUE. The constructor
 * does all the work in one pass. Sun times come from the sibling sun_phase object of the top-level
 * JSON rather than from current_observation. If current_observation is absent, every field keeps
 * its Java default (null or 0).
 */
package com.drarerix.emoticon.love.screen;

import static com.drarerix.emoticon.love.screen.WeatherCodes.MISSING_VALUE;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.WeatherCodes.WeatherCondition;
import com.drarerix.emoticon.love.screen.WeatherCodes.WindDirection;

import java.util.Date;

import org.json.JSONObject;

/**
 * This class represents the current weather information.
 *
 */
public final class CurrentWeather {

    public WeatherCondition condition;

    public String description;

    public double humidity;

    private int feelsLikeF;

    private int feelsLikeC;

    public String city;

    private Date localTime;

    private Date observationTime;

    public int sunriseHour;

    public int sunriseMinute;

    public int sunsetHour;

    public int sunsetMinute;

    public double windMph;

    public double windKph;

    public WindDirection windDirection;

    private String windDirText;

    public int tempF;

    public int tempC;

    public CurrentWeather(JSONObject json) {

        JSONObject js = json.optJSONObject("current_observation");

        if (js != null) {

            description = js.optString("weather");

            condition = WeatherCondition.fromIcon(js.optString("icon"));

            // optInt yields MISSING_VALUE when temp_f is absent, and Validator can still reject a
            // value that is present, so both paths end at the same sentinel.
            tempF = js.optInt("temp_f", MISSING_VALUE);
            if (!Validator.isValidFahrenheit(tempF)) {
                tempF = MISSING_VALUE;
            }

            tempC = js.optInt("temp_c", MISSING_VALUE);
            if (!Validator.isValidCelsius(tempC)) {
                tempC = MISSING_VALUE;
            }

            windDirText = js.optString("wind_dir");
            windDirection = WindDirection.fromDirection(windDirText);

            windKph = js.optDouble("wind_kph", MISSING_VALUE);
            // Zero speed is accepted only when fromDirection returned null; otherwise the speed
            // must lie in (0, 408], so 0 with a parsed direction, or 500, becomes MISSING_VALUE.
            if (!(
                    (windDirection == null && windKph == 0)
                    ||
                    (windKph > 0 && windKph <= 408)
                )) {
                windKph = MISSING_VALUE;
            }

            windMph = js.optDouble("wind_mph", MISSING_VALUE);
            // Same rule as for windKph, with 253 as the upper bound.
            if (!(
                    (windDirection == null && windMph == 0)
                    ||
                    (windMph > 0 && windMph <= 253)
                )) {
                windMph = MISSING_VALUE;
            }

            JSONObject sunPhase = json.optJSONObject("sun_phase");
            // When sun_phase or one of its children is missing, the matching hour and minute stay
            // 0 rather than MISSING_VALUE.
            if (sunPhase != null) {
                JSONObject jo = sunPhase.optJSONObject("sunrise");
                if (jo != null) {
                    sunriseHour = jo.optInt("hour", MISSING_VALUE);
                    sunriseMinute = jo.optInt("minute", MISSING_VALUE);
                    // Sunrise must fall before noon: an hour of 12 or a minute of 60 clears both
                    // sunrise fields together.
                    if (!(0 <= sunriseHour && sunriseHour < 12 &&
                            0 <= sunriseMinute && sunriseMinute < 60)) {
                        sunriseHour = MISSING_VALUE;
                        sunriseMinute = MISSING_VALUE;
                    }
                }

                jo = sunPhase.optJSONObject("sunset");
                if (jo != null) {
                    sunsetHour = jo.optInt("hour", MISSING_VALUE);
                    sunsetMinute = jo.optInt("minute", MISSING_VALUE);
                    // Sunset hours must lie from 12 to 23, so an hour of 9 clears both sunset
                    // fields.
                    if (!(12 <= sunsetHour && sunsetHour < 24 &&
                            0 <= sunsetMinute && sunsetMinute < 60)) {
                        sunsetHour = MISSING_VALUE;
                        sunsetMinute = MISSING_VALUE;
                    }
                }
            }

            feelsLikeF = js.optInt("feelslike_f", MISSING_VALUE);
            if (!Validator.isValidFahrenheit(feelsLikeF)) {
                feelsLikeF = MISSING_VALUE;
            }

            feelsLikeC = js.optInt("feelslike_c", MISSING_VALUE);
            if (!Validator.isValidCelsius(feelsLikeC)) {
                feelsLikeC = MISSING_VALUE;
            }

            CharSequence humidityString = js.optString("relative_humidity");

            // Strip the percent sign from the humidity string
            humidityString = TextUtils.replace(humidityString, new String[]{"%"}, new String[]{""});

            try {
                // For "65%" the stripped string "65" parses to 65.0; an empty string or
                // unparseable text such as "high" gives MISSING_VALUE.
                humidity = TextUtils.isEmpty(humidityString) ? MISSING_VALUE :
                        Double.parseDouble(humidityString.toString());
            } catch (NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
                humidity = MISSING_VALUE;
            }
            // The range is negated so that NaN, which fails both comparisons, is also replaced.
            if (!(humidity >= 0 && humidity <= 100)) {
                humidity = MISSING_VALUE;
            }

            JSONObject jo = js.optJSONObject("display_location");
            if (jo != null) {
                city = jo.optString("city");
            }

            // Epoch seconds become milliseconds, so 1700000000 gives 1700000000000; a missing key
            // yields Date(0).
            localTime = new Date((long) (js.optDouble("local_epoch", 0) * 1000));

            observationTime = new Date((long) (js.optDouble("observation_epoch", 0) * 1000));
        }
    }

    @Override
    public final String toString() {
        return "Condition: " + condition + " desc: " + description + " celsius: " + tempC;
    }

}
