package com.drarerix.emoticon.love.screen;

import android.app.Application;
import android.os.Build;
import android.os.Handler;

/**
 * Starts the Google Mobile Ads SDK for the AdMob adapters; it is the same SDK as DFP's, so it
 * shares DfpSdkManager's start. huaweiUser marks Huawei devices, where requests need consent.
 */
public final class AdmobInitializer {
    public static final boolean huaweiUser = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);

    private AdmobInitializer() {
    }

    public static boolean isInitialized() {
        return DfpSdkManager.isInitialized();
    }

    public static void initialize(Application app, Runnable callback, Handler handler) {
        DfpSdkManager.initialize(app, callback, handler);
    }
}
