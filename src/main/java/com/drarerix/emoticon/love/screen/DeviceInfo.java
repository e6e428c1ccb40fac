package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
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

    /** The maker of this device in lower case, as init() read it. */
    public static String manufacturer = "";

    private static final String MAKER = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);

    /** Makers whose home chooser the set-as-default guides draw their own way. */
    public static final boolean isHuaweiDevice = MAKER.contains("huawei");
    public static final boolean isXiaomiDevice = MAKER.contains("xiaomi");
    public static final boolean isVivoDevice = MAKER.contains("vivo");

    /**
     * Systems (ROMs) whose home chooser takes other steps than the stock one. No first-commit file
     * says which devices they are, so they stay false (the stock chooser) unless set.
     */
    public static boolean isRomC, isRomD, isRomF, isRomG, isRomH, isRomI, isRomJ, isRomK, isRomL, isRomM,
            isRom21, isRom23;
    public static boolean isSelectLauncherDevice, isSelectLauncherApi21Device, isSelectLauncherApi23,
            isLegacyReverseDevice, isReverseApi21Device, isReverseApi22Device, isReverseApi22Alt,
            isTapAlwaysDevice, isTapAlways22To23, isTapAlways22To23Alt;
    /** Whether ClearDefaultActivity guides through the resolver overlay or through a toast. */
    public static boolean isResolverFlow, isToastFlow;

    private DeviceInfo() {
    }

    /** Reads once what this device is (InterstitialAdManager does it when it is made). */
    public static void init() {
        manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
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

    /** EMUI's major version from ro.build.version.emui ("EmotionUI_10.1.0" gives 10), else 0. */
    public static int getEmuiVersion() {
        String emui = getProperty("ro.build.version.emui");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)").matcher(emui);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /** A select-launcher device on Android 5.0, where the chooser lists launchers first. */
    public static boolean isSelectLauncherApi21() {
        return isSelectLauncherApi21Device && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
    }

    /** A device whose guide toast sits in a corner of its own; none is known. */
    public static boolean isSpecialDevice() {
        return false;
    }

    public static boolean isToastBottom() {
        return false;
    }

    /** The system has a page to pick the default home app. */
    public static boolean isSettingsAvailable() {
        Intent intent = new Intent(android.provider.Settings.ACTION_HOME_SETTINGS);
        return AppContext.getAppContext().getPackageManager().resolveActivity(intent, 0) != null;
    }

    /** Default apps live under the settings' advanced apps page from Android 7.0 on. */
    public static boolean isAdvancedAppsSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    private static String getProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Object value = cls.getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
