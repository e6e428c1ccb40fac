package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.weather.WeatherActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds, off the main thread, the daily forecast rows of one city's page.
 */
public final class ForecastBuilder {

    private ForecastBuilder() {
    }

    public static List<DailyForecast> buildForecasts(SavedCity city, WeatherActivity.CityData data) {
        WeatherCodes weather = city.getWeatherInfo();
        List<DailyForecast> forecasts = new ArrayList<>();
        if (weather != null) {
            forecasts.addAll(weather.dailyForecasts);
            data.weatherById.put(city.id, weather);
        }
        return forecasts;
    }
}
