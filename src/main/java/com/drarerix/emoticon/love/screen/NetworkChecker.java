/*
 * Reports a network as available whenever ConnectivityManager has an active network, even one
 * still connecting; the context lookup goes through AdCaffeManager.getInstance, which may run init
 * first.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkChecker {
    public static boolean isNetworkAvailable(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) AdCaffeManager.getInstance(context.getApplicationContext()).appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
