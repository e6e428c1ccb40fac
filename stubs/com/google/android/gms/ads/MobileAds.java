// Stand-in for Google Mobile Ads (play-services-ads), an ad service that is not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;

/** SDK start-up: the stand-in has nothing to set up. */
public final class MobileAds {
    private static boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
