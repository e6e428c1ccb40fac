package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/** Location updates from the system's network and GPS providers; the first fix goes to the callback. */
public final class ProviderLocationRequest {
    Context context;
    float minDistance;
    DeviceLocationCallback callback;
    LocationListener networkListener;
    LocationListener gpsListener;

    @SuppressLint("MissingPermission")
    LocationListener requestUpdates(String provider) {
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                stop();
                callback.onLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            manager().requestLocationUpdates(provider, 0L, minDistance, listener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
        return listener;
    }

    void stop() {
        if (context == null) {
            return;
        }
        if (networkListener != null) {
            manager().removeUpdates(networkListener);
            networkListener = null;
        }
        if (gpsListener != null) {
            manager().removeUpdates(gpsListener);
            gpsListener = null;
        }
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
