package com.drarerix.emoticon.love.screen;

import com.appsflyer.AppsFlyerLib;

/**
 * Install attribution through AppsFlyer: start() lets it track this install.
 */
public final class FlyerTracker {
    private FlyerTracker() {
    }

    public static void start() {
        AppsFlyerLib.getInstance().stopTracking(false, MainApplication.getAppContext());
    }
}
