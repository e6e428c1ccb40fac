package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The mobile data switch, as far as Android lets an app read and set it. */
public final class MobileDataUtils {
    private MobileDataUtils() {
    }

    public static boolean isMobileDataEnabled(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null && manager.isDataEnabled();
    }

    /**
     * Sets mobile data; false when this app may not (only system apps hold the permission), and
     * the caller then opens the system's settings.
     */
    public static boolean setMobileDataEnabled(Context context, boolean enabled) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            manager.setDataEnabled(enabled);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }
}
