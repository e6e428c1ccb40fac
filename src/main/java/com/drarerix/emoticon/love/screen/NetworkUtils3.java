package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state by connection type: -1 any, 0 mobile (ConnectivityManager.TYPE_MOBILE), 1 wifi
 * (TYPE_WIFI).
 */
public final class NetworkUtils3 {
    private NetworkUtils3() {
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(int type) {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && (type == -1 || info.getType() == type);
    }

    public static boolean isNetworkAvailable(int type) {
        return isConnected(type);
    }

    public static boolean isNetwork(int type) {
        return isConnected(type);
    }

    public static boolean isAllowed(int type) {
        return isConnected(type);
    }

    /** The type of the active network when it is of type (-1: any), else -1. */
    public static int getNetworkType(int type) {
        NetworkInfo info = activeNetwork();
        return isConnected(type) ? info.getType() : -1;
    }
}
