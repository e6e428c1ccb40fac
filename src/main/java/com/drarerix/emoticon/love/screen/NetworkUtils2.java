package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class NetworkUtils2 {

    /**
     * True when the mobile or the wifi network is connected. Any exception counts as offline.
     */
    public static boolean isNetworkAvailable() {
        boolean isNetworkAvailable = true;
        try {
            Context context = MainApplication.getAppContext();
            MainApplication.getAppContext();
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // mobile first, then wifi
            NetworkInfo networkInfo = conn.getNetworkInfo(0);
            // 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI. Other transports are not
            // checked, so with only those up the result is false.
            if (networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                NetworkInfo wifiInfo = conn.getNetworkInfo(1);
                if (wifiInfo == null || wifiInfo.getState() != NetworkInfo.State.CONNECTED) {
                    isNetworkAvailable = false;
                }
            }
            return isNetworkAvailable;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

}
