package com.drarerix.emoticon.love.screen;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

public final class NetworkUtils {
    /**
     * Never throws: any failure, including a failure while reporting it, yields null.
     */
    public static NetworkInfo getActiveNetworkInfo() {
        NetworkInfo activeNetworkInfo = null;
        try {
            activeNetworkInfo = ((ConnectivityManager) AppContext3.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
        } catch (Throwable e) {
            try {
                CrashReporter.getInstance().report(e);
            } catch (Throwable th) {
            }
        }
        return activeNetworkInfo;
    }

    public static boolean isConnected(NetworkInfo network) {
        // A null network counts as disconnected, and a network that is still connecting counts as
        // connected.
        return network != null && network.isConnectedOrConnecting();
    }

    /**
     * Matches by equals(). A null list or ad gives false.
     */
    public static boolean containsAd(List<Ad> ads, Ad ad) {
        if (ads == null || ad == null) {
            return false;
        }
        for (Ad other : ads) {
            if (other.equals(ad)) {
                return true;
            }
        }
        return false;
    }
}
