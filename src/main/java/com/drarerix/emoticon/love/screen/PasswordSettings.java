/*
 * Reads the stored lock type and secrets from the "optimizer_safe_box" store. 101 stands for
 * gesture and 102 for PIN, each with its own password key.
 */
package com.drarerix.emoticon.love.screen;

public final class PasswordSettings {

    public static boolean isPasswordSet() {
        // Defaults to -1 here, so a store with no saved style reads as not set.
        int PreferenceStyleIndex = PrefsManager.getStore("optimizer_safe_box").getInt("PREF_KEY_PASSWORD_STYLE",-1);
        boolean isPasswordSet = false;
        // Any style other than 101 or 102, including negative ones, leaves the result false; a
        // saved style with an empty password also counts as not set.
        if (PreferenceStyleIndex >= 0) {
            switch (PreferenceStyleIndex) {
                case 101:
                    if (!"".equals(getGesturePassword())) {
                        isPasswordSet = true;
                    }
                    break;
                case 102:
                    if (!"".equals(getPinPassword())) {
                        isPasswordSet = true;
                    }
                    break;
            }
        }
        return isPasswordSet;
    }

    public static void setPasswordStyle(int style) {
        PrefsManager.getStore("optimizer_safe_box").putInt("PREF_KEY_PASSWORD_STYLE", style);
    }

    public static int getPasswordStyle() {
        // Defaults to 101 here, unlike the -1 used in isPasswordSet.
        return PrefsManager.getStore("optimizer_safe_box").getInt("PREF_KEY_PASSWORD_STYLE",101);
    }

    public static String getGesturePassword() {
        return PrefsManager.getStore("optimizer_safe_box").getString("PREF_KEY_GESTURE_PASSWORD", "");
    }

    public static String getPinPassword() {
        return PrefsManager.getStore("optimizer_safe_box").getString("PREF_KEY_PIN_PASSWORD", "");
    }
}
