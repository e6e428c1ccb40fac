/*
 * Applies a finished city load to the weather screen: it stores the forecasts under one page
 * index, replaces the adapter's city list, refreshes the views and reports the local city's
 * position. It is the last step of the chain LoadCityWeatherTask, then PostLoadTask, then this
 * task, reached through WeatherActivity.runWhenReady.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.weather.WeatherActivity;

import java.util.List;

final class ApplyCityDataTask implements Runnable {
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
        adapter.activity.cityData.forecastsByIndex.put(index, forecasts);
        adapter.cities.clear();
        adapter.cities.addAll(cities);
        // The first-data flag is set only when a load yields at least one city; an empty result
        // leaves it as it was.
        if (!cities.isEmpty()) {
            PrefsManager.getInstance(AppContext2.app).putBoolean("weather.first.data.loaded", true);
        }
        adapter.activity.refreshState();
        adapter.notifyDataSetChanged();
        adapter.activity.cityData.notifyChanged();
        // Finds the first city marked local, and localIndex stays -1 if there is none. The
        // callback still receives that -1, and because it runs after the notifications it sees the
        // updated list.
        int localIndex = -1;
        int i = 0;
        int count = cities.size();
        while (i < count) {
            if (((SavedCity) cities.get(i)).isLocal) {
                localIndex = i;
                break;
            }
            i++;
        }
        if (callback != null) {
            callback.onLoaded(localIndex);
        }
    }

    ApplyCityDataTask(WeatherActivity.CityListAdapter adapter, int index, List forecasts, List cities, WeatherActivity.CityLoadCallback callback) {
        this.adapter = adapter;
        this.index = index;
        this.forecasts = forecasts;
        this.cities = cities;
        this.callback = callback;
    }
}
