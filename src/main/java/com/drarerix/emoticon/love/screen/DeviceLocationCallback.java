package com.drarerix.emoticon.love.screen;

import android.location.Location;

/** What a device location request reports: a location (null when none), or that it failed. */
public interface DeviceLocationCallback {
    void onLocation(Location location);

    void onFailed();
}
