package com.drarerix.emoticon.love.screen.applock;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.drarerix.emoticon.love.screen.CallProvider;

import com.drarerix.emoticon.love.screen.AppLockMonitor;
import com.drarerix.emoticon.love.screen.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the app lock's state: the password and its type (101 pattern, 102 PIN), the relock mode
 * (1 relocks after the screen goes off, 0 on every launch), the locked apps with the time each
 * was locked, and the intruder selfie settings. The provider itself answers the monitor's
 * METHOD_TOP_APP_CHANGED call by remembering the last foreground app and the lock decision.
 */
public class AppLockProvider extends CallProvider {
    private static final String PREFS = "app_lock";
    private static final String LOCKED_PREFS = "app_lock_locked_apps";
    private static final String KEY_PASSWORD_TYPE = "PREF_KEY_PASSWORD_TYPE";
    private static final String KEY_PIN = "PREF_KEY_PIN_PASSWORD";
    private static final String KEY_PATTERN = "PREF_KEY_PATTERN_PASSWORD";
    private static final String KEY_LOCK_MODE = "PREF_KEY_LOCK_MODE";
    private static final String KEY_PATH_HIDDEN = "PREF_KEY_PATH_HIDDEN";
    private static final String KEY_INTRUDER_ENABLED = "PREF_KEY_INTRUDER_SELFIE_ENABLED";
    private static final String KEY_INTRUDER_TIMES = "PREF_KEY_INTRUDER_SELFIE_TIMES";
    private static final String KEY_NEW_INTRUDER = "PREF_KEY_HAS_NEW_INTRUDER_SELFIE";
    private static final String KEY_ACCESS_GRANTED = "PREF_KEY_USAGE_ACCESS_GRANTED";
    private static final String KEY_TOP_APP = "PREF_KEY_TOP_APP";
    private static final String KEY_TOP_APP_DECISION = "PREF_KEY_TOP_APP_DECISION";

    /** Default number of wrong tries before the intruder selfie is taken. */
    public static final int DEFAULT_INTRUDER_TIMES = 3;

    private static SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences lockedPrefs() {
        return AppContext.getAppContext().getSharedPreferences(LOCKED_PREFS, Context.MODE_PRIVATE);
    }

    public static Uri getProviderUri() {
        return Uri.parse("content://" + AppContext.getAppContext().getPackageName() + ".applock");
    }

    // Password

    public static void setPasswordType(int type) {
        prefs().edit().putInt(KEY_PASSWORD_TYPE, type).apply();
    }

    /** The password type, 101 for a pattern and 102 for a PIN. */
    public static int getDisplayMode() {
        return prefs().getInt(KEY_PASSWORD_TYPE, 101);
    }

    /** The pattern path can be shown or hidden only with a pattern password (101). */
    public static int getPathVisibilityMode() {
        return getDisplayMode();
    }

    public static void setPinPassword(String password) {
        prefs().edit().putString(KEY_PIN, password).apply();
    }

    public static String getPinPassword() {
        return prefs().getString(KEY_PIN, "");
    }

    public static void setPatternPassword(String password) {
        prefs().edit().putString(KEY_PATTERN, password).apply();
    }

    public static String getPatternPassword() {
        return prefs().getString(KEY_PATTERN, "");
    }

    /** App lock is on once a password of the current type is set. */
    public static boolean isAppLockEnabled() {
        String password = getDisplayMode() == 102 ? getPinPassword() : getPatternPassword();
        return !TextUtils.isEmpty(password);
    }

    /** This app's own screens need the lock screen while app lock is on. */
    public static boolean isLockRequired() {
        return isAppLockEnabled();
    }

    /** The month and day ("M-d") that lets a forgotten password be reset. */
    public static String getSecurityDate() {
        return prefs().getString("PREF_KEY_SECURITY_DATE", "");
    }

    public static void setSecurityDate(String monthDay) {
        prefs().edit().putString("PREF_KEY_SECURITY_DATE", monthDay).apply();
    }

    // Relock

    public static int getLockMode() {
        return prefs().getInt(KEY_LOCK_MODE, 0);
    }

    public static void setLockMode(int mode) {
        prefs().edit().putInt(KEY_LOCK_MODE, mode).apply();
    }

    /** True when an unlock should ask whether to relock only after the screen goes off. */
    public static boolean isRelockRequired() {
        return prefs().getBoolean("PREF_KEY_RELOCK_REQUIRED", false);
    }

    public static void clearRelockRequired() {
        prefs().edit().putBoolean("PREF_KEY_RELOCK_REQUIRED", false).apply();
    }

    public static boolean isPathHidden() {
        return prefs().getBoolean(KEY_PATH_HIDDEN, false);
    }

    public static void setPathHidden(boolean hidden) {
        prefs().edit().putBoolean(KEY_PATH_HIDDEN, hidden).apply();
    }

    // Locked apps

    public static void setLockedApps(List<String> packages) {
        SharedPreferences.Editor editor = lockedPrefs().edit().clear();
        long now = System.currentTimeMillis();
        for (String pkg : packages) {
            editor.putLong(pkg, now);
        }
        editor.apply();
    }

    public static void lockApp(String packageName) {
        lockedPrefs().edit().putLong(packageName, System.currentTimeMillis()).apply();
    }

    public static void unlockApp(String packageName) {
        lockedPrefs().edit().remove(packageName).apply();
    }

    public static void removeLockedApp(String packageName) {
        unlockApp(packageName);
    }

    public static boolean isAppLocked(String packageName) {
        return !TextUtils.isEmpty(packageName) && lockedPrefs().contains(packageName);
    }

    /** Each locked package with the time it was locked. */
    public static Map<String, Long> getLockedTimes() {
        Map<String, Long> times = new HashMap<>();
        for (Map.Entry<String, ?> entry : lockedPrefs().getAll().entrySet()) {
            if (entry.getValue() instanceof Long) {
                times.put(entry.getKey(), (Long) entry.getValue());
            }
        }
        return times;
    }

    public static List<String> getLockedPackages() {
        return new ArrayList<>(getLockedTimes().keySet());
    }

    public static int getLockedCount() {
        return lockedPrefs().getAll().size();
    }

    public static int getLockedAppCount() {
        return getLockedCount();
    }

    // Monitoring

    public static void initMonitor() {
        AppLockMonitor.getInstance().init();
    }

    public static void startMonitoring() {
        AppLockMonitor.getInstance().updateMonitoring();
    }

    public static void stopMonitoring() {
        AppLockMonitor.getInstance().stopMonitoring();
    }

    /** The package is let through once, for example the settings app opened from this app. */
    public static void addWhitelist(String packageName) {
        AppLockMonitor.getInstance().lastPackage = packageName;
    }

    public static void setTemporarilyAllowed(String packageName) {
        addWhitelist(packageName);
    }

    /** While an ad on the lock screen is opened, the monitor lets its target through. */
    public static void grantUnlock() {
        AppLockMonitor.getInstance().pendingRecheck = true;
    }

    public static void revokeUnlock() {
        AppLockMonitor.getInstance().pendingRecheck = false;
    }

    public static void markUsageAccessGranted() {
        prefs().edit().putBoolean(KEY_ACCESS_GRANTED, true).apply();
    }

    /** The user was sent to the usage access page and has not come back with it granted yet. */
    public static boolean hasPendingAccessPrompt() {
        return getLockedCount() > 0;
    }

    // Intruder selfie

    public static boolean isIntruderSnapEnabled() {
        return prefs().getBoolean(KEY_INTRUDER_ENABLED, true);
    }

    public static boolean isIntruderTrackingEnabled() {
        return isIntruderSnapEnabled();
    }

    public static void setIntruderSnapEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_INTRUDER_ENABLED, enabled).apply();
    }

    public static int getIntruderSnapThreshold() {
        return prefs().getInt(KEY_INTRUDER_TIMES, DEFAULT_INTRUDER_TIMES);
    }

    public static int getIntruderCaptureThreshold() {
        return getIntruderSnapThreshold();
    }

    public static void setIntruderSelfieTimes(int times) {
        prefs().edit().putInt(KEY_INTRUDER_TIMES, times).apply();
    }

    /** Set when a new intruder photo was taken and not looked at yet. */
    public static void setIntruderSelfie(boolean hasNew) {
        prefs().edit().putBoolean(KEY_NEW_INTRUDER, hasNew).apply();
    }

    public static void setHasIntruderSelfies(boolean hasNew) {
        setIntruderSelfie(hasNew);
    }

    public static boolean isIntruderSelfieEnabled() {
        return prefs().getBoolean(KEY_NEW_INTRUDER, false);
    }

    public static boolean shouldShowIntruderSelfie() {
        return isIntruderSelfieEnabled();
    }

    // ContentProvider

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("METHOD_TOP_APP_CHANGED".equals(method) && extras != null) {
            prefs().edit()
                    .putString(KEY_TOP_APP, extras.getString("EXTRA_APP_PACKAGE_NAME"))
                    .putInt(KEY_TOP_APP_DECISION, extras.getInt("EXTRA_LOCK_DICISION"))
                    .apply();
        }
        return null;
    }
}
