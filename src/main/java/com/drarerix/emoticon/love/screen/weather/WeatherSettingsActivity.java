package com.drarerix.emoticon.love.screen.weather;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SavedCity;
import com.drarerix.emoticon.love.screen.ToolbarActivity;
import com.drarerix.emoticon.love.screen.WeatherManager;

/**
 * The weather's cities: lists the saved ones, removes one, and adds one through the city search.
 */
public class WeatherSettingsActivity extends ToolbarActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.weather_settings;
    }

    @Override
    protected int getTitleRes() {
        return R.string.ls_weather;
    }

    @Override
    public void onResume() {
        super.onResume();
        findViewById(R.id.weather_settings_add).setOnClickListener(
                v -> startActivity(new Intent(this, CitySearchActivity.class)));
        showCities();
    }

    private void showCities() {
        LinearLayout list = (LinearLayout) findViewById(R.id.weather_settings_cities);
        list.removeAllViews();
        for (SavedCity city : WeatherManager.getInstance().getCities()) {
            View row = LayoutInflater.from(this).inflate(R.layout.weather_settings_city, list, false);
            ((TextView) row.findViewById(R.id.weather_settings_city_name)).setText(city.displayName);
            View remove = row.findViewById(R.id.weather_settings_city_remove);
            // The city of the current location is found again on each refresh; only added ones go.
            remove.setVisibility(city.isLocal ? View.GONE : View.VISIBLE);
            remove.setOnClickListener(v -> {
                WeatherManager.getInstance().deleteCity(city);
                showCities();
            });
            list.addView(row);
        }
    }
}
