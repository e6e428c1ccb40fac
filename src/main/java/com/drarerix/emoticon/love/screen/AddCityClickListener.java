/*
 * Handles the add-city button on the weather detail screen. It logs the click, shows a toast and
 * stops once the city limit is reached, and otherwise opens CitySearchActivity with a custom
 * transition.
 */
package com.drarerix.emoticon.love.screen;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drarerix.emoticon.love.screen.weather.CitySearchActivity;
import com.drarerix.emoticon.love.screen.weather.WeatherActivity;

public final class AddCityClickListener implements View.OnClickListener {
    private final WeatherActivity.CityListAdapter adapter;

    @Override
    public void onClick(View view) {
        WeatherActivity.CityListAdapter adapter = this.adapter;
        AnalyticsLogger.logEvent("Weather_Detail_AddCity_BtnClicked");
        // One is subtracted from the adapter count before comparing. For example, with maxCities
        // 5, a getCount of 6 gives 5 >= 5 and shows the toast, while a getCount of 5 opens the
        // search.
        if (adapter.getCount() - 1 >= adapter.activity.maxCities) {
            ToastHelper.show(R.string.ady, 0);
            return;
        }
        Bundle bundle = null;
        ActivityOptions options = ActivityOptions.makeCustomAnimation(adapter.activity, R.anim.aa, R.anim.ac);
        if (options != null) {
            bundle = options.toBundle();
        }
        adapter.context.startActivity(new Intent(adapter.context, CitySearchActivity.class), bundle);
    }

    public AddCityClickListener(WeatherActivity.CityListAdapter adapter) {
        this.adapter = adapter;
    }
}
