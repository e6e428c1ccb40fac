package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's own location for LocationResolver: from the system's providers (ProviderLocationRequest),
 * or from a fused client when one is connected (none in this build: apiClient stays null), given up
 * after timeoutMs.
 */
public final class DeviceLocationFetcher {
    static float minDistance = 0f;

    final Context context;
    long timeoutMs = 30000L;
    DeviceLocationCallback callback;
    boolean useFused;
    FusedClient apiClient;
    HandlerTimer fusedPollTimer;
    HandlerTimer timeoutTimer;
    ProviderLocationRequest providerRequest;

    /** A fused location client (Play services' kind); this build has none. */
    interface FusedClient {
        boolean isConnected();

        void connect();

        Location getLastLocation();
    }

    DeviceLocationFetcher(Context context) {
        this.context = context;
    }

    void stop() {
        if (fusedPollTimer != null) {
            fusedPollTimer.cancel();
            fusedPollTimer = null;
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (providerRequest != null) {
            providerRequest.stop();
            providerRequest = null;
        }
    }

    /** The newest location that any of the system's providers knows, or null. */
    @SuppressLint("MissingPermission")
    static Location getLastKnownLocation() {
        LocationManager manager = (LocationManager) MainApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    /** Polls the connected fused client until it has a location. */
    static final class FusedPollTask implements Runnable {
        private final DeviceLocationFetcher fetcher;

        FusedPollTask(DeviceLocationFetcher fetcher) {
            this.fetcher = fetcher;
        }

        @Override
        public void run() {
            if (fetcher.apiClient != null && fetcher.apiClient.isConnected()) {
                Location location = fetcher.apiClient.getLastLocation();
                if (location != null) {
                    fetcher.callback.onLocation(location);
                }
            }
        }
    }

    /** Gives up when no location came in time. */
    static final class TimeoutTask implements Runnable {
        private final DeviceLocationFetcher fetcher;

        TimeoutTask(DeviceLocationFetcher fetcher) {
            this.fetcher = fetcher;
        }

        @Override
        public void run() {
            fetcher.timeoutTimer = null;
            if (fetcher.callback != null) {
                fetcher.callback.onFailed();
            }
        }
    }
}
