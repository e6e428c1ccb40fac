package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The hide-apps store: the hidden apps (as flattened short component names), the unlock pattern
 * and whether the hidden apps are locked by it.
 */
public final class HideAppsPrefs {
    private static final String FILE = "hide_apps";
    private static final String KEY_HIDDEN = "hidden_components";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_LOCK = "lock_enabled";
    private static final String KEY_RECOMMEND = "recommend_enabled";

    /** True while the hide-apps picker is open for choosing apps to hide. */
    public static boolean enabled;

    private HideAppsPrefs() {
    }

    private static PrefsManager prefs() {
        return PrefsManager.getInstance(FILE);
    }

    public static List<String> getHiddenComponents() {
        return new ArrayList<>(prefs().getStringList(KEY_HIDDEN));
    }

    /** The packages of the hidden components. */
    public static List<String> getHiddenPackages() {
        List<String> packages = new ArrayList<>();
        for (String component : getHiddenComponents()) {
            ComponentName name = ComponentName.unflattenFromString(component);
            if (name != null && !packages.contains(name.getPackageName())) {
                packages.add(name.getPackageName());
            }
        }
        return packages;
    }

    /** Replaces the hidden apps; the picker hands in its whole choice. */
    public static void save(Collection<String> components) {
        prefs().putStringList(KEY_HIDDEN, new ArrayList<>(components));
        // Once the user has made a choice, the picker no longer suggests apps.
        prefs().putBoolean(KEY_RECOMMEND, false);
    }

    public static boolean isRecommendEnabled() {
        return prefs().getBoolean(KEY_RECOMMEND, true);
    }

    public static String getPassword() {
        return prefs().getString(KEY_PASSWORD, null);
    }

    public static boolean isPasswordSet() {
        String password = getPassword();
        return password != null && !password.isEmpty();
    }

    public static void savePassword(String password) {
        prefs().putString(KEY_PASSWORD, password);
    }

    public static void clearPassword() {
        prefs().remove(KEY_PASSWORD);
    }

    public static boolean isLockEnabled() {
        return prefs().getBoolean(KEY_LOCK, false);
    }

    public static void setLockEnabled(boolean lockEnabled) {
        prefs().putBoolean(KEY_LOCK, lockEnabled);
    }
}
