/*
 * Stand-in for the autopilot SDK's network and locale checks (the SDK is the maker's outside code).
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public final class NetworkUtils4 {
    private NetworkUtils4() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** A network is connected and can carry data. */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** A network is there, connected or still connecting. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    /** The device's language, such as "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
