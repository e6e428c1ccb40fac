package com.drarerix.emoticon.love.screen.weather;

import android.app.Activity;
import android.view.View;

import com.drarerix.emoticon.love.screen.LocationPermissionClickListener;

/**
 * The weather page's location-access banner: its allow button asks for the location permission
 * (LocationPermissionClickListener), and the banner goes once access is given.
 */
public class WeatherDetailPage {
    public final Activity activity;
    /** Set once the permission was asked for from the banner. */
    public boolean locationRequested;
    private final View rationaleView;

    public WeatherDetailPage(Activity activity, View rationaleView, View allowButton) {
        this.activity = activity;
        this.rationaleView = rationaleView;
        allowButton.setOnClickListener(new LocationPermissionClickListener(this));
    }

    public void setLocationPermissionRationaleVisibility(boolean visible) {
        rationaleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
