/*
 * Stand-in for the AppsFlyer attribution SDK (an outside analytics service, not rebuilt here).
 * It keeps whether tracking is stopped, which is all the app asks of it.
 */
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private boolean trackingStopped;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void stopTracking(boolean stop, Context context) {
        trackingStopped = stop;
    }

    public boolean isTrackingStopped() {
        return trackingStopped;
    }
}
