package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

/** Window colours of a screen and the device's id. */
public final class DeviceInfo3 {
    private DeviceInfo3() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        ActivityUtils.setStatusBarColor(activity, color);
    }

    /** The status and navigation bars in color, as under an overlay that covers the screen. */
    public static void applyColor(Activity activity, int color) {
        ActivityUtils.setStatusBarColor(activity, color);
        ActivityUtils.setNavBarColor(activity.getWindow(), color);
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
