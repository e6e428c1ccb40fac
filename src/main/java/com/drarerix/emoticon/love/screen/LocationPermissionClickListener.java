/*
 * Handles the location-access banner's allow button. It logs the click, checks the fine-location
 * permission and acts on the returned code: -2 opens app settings, -1 and 1 request the
 * permission, and 0 logs success and hides the rationale.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.weather.WeatherDetailPage;

public final class LocationPermissionClickListener implements View.OnClickListener {
    private final WeatherDetailPage page;

    @Override
    public void onClick(View view) {
        WeatherDetailPage page = this.page;
        AnalyticsLogger.logEvent("Weather_LocationAccess_Banner_Allow_Clicked", true);
        int permission = PermissionChecker.checkPermission(page.activity, "android.permission.ACCESS_FINE_LOCATION");
        switch (permission) {
            case -2:
                AccessSettings.openAppSettings(page.activity, false);
                return;
            // Only -1 sets locationRequested and logs the request before falling through to the
            // same request as 1, which uses request code 0.
            case -1:
                AnalyticsLogger.logEvent("Weather_LocationAccess_Requested");
                page.locationRequested = true;
                // fall through
            case 1:
                PermissionChecker.requestPermission(page.activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 0);
                return;
            case 0:
                AnalyticsLogger.logEvent("Weather_LocationAccess_Succeed");
                page.setLocationPermissionRationaleVisibility(false);
                return;
            default:
                return;
        }
    }

    public LocationPermissionClickListener(WeatherDetailPage page) {
        this.page = page;
    }
}
