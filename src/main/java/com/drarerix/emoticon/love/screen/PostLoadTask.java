/*
 * Middle step of the city load chain. LoadCityWeatherTask posts it to the UI handler, and it wraps
 * its captured index, forecasts, cities and callback in an ApplyCityDataTask. It then hands that
 * task to WeatherActivity.runWhenReady, so runWhenReady decides when the data is applied.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.weather.WeatherActivity;

import java.util.List;

final class PostLoadTask implements Runnable {
    private final WeatherActivity.CityListAdapter adapter;
    private final int index;
    private final List forecasts;
    private final List cities;
    private final WeatherActivity.CityLoadCallback callback;

    @Override
    public void run() {
        WeatherActivity.CityListAdapter adapter = this.adapter;
        int index = this.index;
        List forecasts = this.forecasts;
        List cities = this.cities;
        WeatherActivity.CityLoadCallback callback = this.callback;
        WeatherActivity.runWhenReady(adapter.activity, new ApplyCityDataTask(adapter, index, forecasts, cities, callback));
    }

    PostLoadTask(WeatherActivity.CityListAdapter adapter, int index, List forecasts, List cities, WeatherActivity.CityLoadCallback callback) {
        this.adapter = adapter;
        this.index = index;
        this.forecasts = forecasts;
        this.cities = cities;
        this.callback = callback;
    }
}
