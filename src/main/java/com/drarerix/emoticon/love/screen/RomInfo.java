package com.drarerix.emoticon.love.screen;

import android.os.Build;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Which maker's system this is, as WizardMode picks the way to the home chooser by it.
 */
public final class RomInfo {
    private static final String MANUFACTURER = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);

    public static final boolean isMiui = MANUFACTURER.contains("xiaomi") || !getProperty("ro.miui.ui.version.name").isEmpty();
    public static final boolean isVivo = MANUFACTURER.contains("vivo");
    public static final boolean isHuawei = MANUFACTURER.contains("huawei");
    public static final boolean isOppo = MANUFACTURER.contains("oppo");
    public static final boolean isHtc = MANUFACTURER.contains("htc");
    public static final boolean isLg = MANUFACTURER.equals("lge") || MANUFACTURER.equals("lg");
    public static final boolean isAsus = MANUFACTURER.contains("asus");
    public static final boolean isZte = MANUFACTURER.contains("zte");

    private RomInfo() {
    }

    /** MIUI's major version ("V10" gives 10), or 0 off MIUI. */
    public static int getMiuiVersion() {
        String name = getProperty("ro.miui.ui.version.name");
        StringBuilder digits = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (Character.isDigit(c)) {
                digits.append(c);
            } else if (digits.length() > 0) {
                break;
            }
        }
        return digits.length() == 0 ? 0 : Integer.parseInt(digits.toString());
    }

    /** The maker's system version string (MIUI's, else Android's release). */
    public static String getOsVersion() {
        String miui = getProperty("ro.build.version.incremental");
        return isMiui && !miui.isEmpty() ? miui : String.valueOf(Build.VERSION.RELEASE);
    }

    private static String getProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
