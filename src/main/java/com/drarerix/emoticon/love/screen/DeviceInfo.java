package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The device's id and country.
 */
public final class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    /**
     * Whether this device is left out of the clear-default dialog on reboot (StartupReceiver).
     * No first-commit file names such devices, so it stays false unless set.
     */
    public static boolean isBlocked;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    /** The Android id of this device and user. */
    public String getId() {
        Context context = AppContext.getAppContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The SIM's or network's country, else the locale's; upper case ISO 3166 code. */
    public String getCountryCode() {
        Context context = AppContext.getAppContext();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = null;
        if (tm != null) {
            country = tm.getSimCountryIso();
            if (TextUtils.isEmpty(country)) {
                country = tm.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.US);
    }

    public String getCountry() {
        return getCountryCode();
    }
}
