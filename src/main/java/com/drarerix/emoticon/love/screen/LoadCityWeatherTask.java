/*
 * Builds forecast data for one city, then posts a PostLoadTask to the UI handler. That task
 * carries the page index, the full city list and the callback.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.weather.WeatherActivity;

import java.util.List;

public final class LoadCityWeatherTask implements Runnable {
    private final WeatherActivity.CityListAdapter adapter;
    private final SavedCity city;
    private final List cities;
    private final WeatherActivity.CityLoadCallback callback;

    @Override
    public void run() {
        WeatherActivity.CityListAdapter adapter = this.adapter;
        SavedCity city = this.city;
        List cities = this.cities;
        WeatherActivity.CityLoadCallback callback = this.callback;
        List forecasts = ForecastBuilder.buildForecasts(city, adapter.activity.cityData);
        int index = cities.indexOf(city);
        // In right-to-left layout the index is mirrored as size minus index. With three cities,
        // position 0 becomes 3 and position 2 becomes 1.
        if (DisplayUtils2.isRightToLeft()) {
            index = cities.size() - index;
        }
        int finalIndex = index;
        UiHandler.post(new PostLoadTask(adapter, finalIndex, forecasts, cities, callback));
    }

    public LoadCityWeatherTask(WeatherActivity.CityListAdapter adapter, SavedCity city, List cities, WeatherActivity.CityLoadCallback callback) {
        this.adapter = adapter;
        this.city = city;
        this.cities = cities;
        this.callback = callback;
    }
}
