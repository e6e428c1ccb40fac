package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

import net.vallara.feast.provider.SPProvider;

/**
 * The content feed's preferences (the "LibFeast" store unless a store is named). The main process
 * reads and writes the file itself; other processes go through SPProvider, so that all share it.
 */
public final class SharedPrefs {
    private SharedPrefs() {
    }

    static SharedPreferences prefs(Context context, String spName) {
        return PreferenceStore.getInstance(context.getApplicationContext(), spName).preferences;
    }

    private static Bundle remote(Context context, String method, String spName, String key, Bundle values) {
        values.putString("BUNDLE_SPNAME", spName);
        values.putString("BUNDLE_KEY", key);
        return context.getApplicationContext().getContentResolver().call(SPProvider.contentUri(context), method, null, values);
    }

    public static int getInt(Context context, String key, int def) {
        return getIntFromSp(context, "", key, def);
    }

    public static int getIntFromSp(Context context, String spName, String key, int def) {
        if (ProcessUtils.isMainProcess(context)) {
            return prefs(context, spName).getInt(key, def);
        }
        Bundle b = new Bundle();
        b.putInt("BUNDLE_VALUE", def);
        Bundle r = remote(context, "METHOD_GET_INT", spName, key, b);
        return r == null ? def : r.getInt("METHOD_GET_INT", def);
    }

    public static void putInt(Context context, String key, int value) {
        putIntInSp(context, "", key, value);
    }

    public static void putIntInSp(Context context, String spName, String key, int value) {
        if (ProcessUtils.isMainProcess(context)) {
            prefs(context, spName).edit().putInt(key, value).apply();
            return;
        }
        Bundle b = new Bundle();
        b.putInt("BUNDLE_VALUE", value);
        remote(context, "METHOD_PUT_INT", spName, key, b);
    }

    /** A long of the named store; -1 when it was never set. */
    public static long getLong(Context context, String spName, String key) {
        if (ProcessUtils.isMainProcess(context)) {
            return prefs(context, spName).getLong(key, -1L);
        }
        Bundle b = new Bundle();
        b.putLong("BUNDLE_VALUE", -1L);
        Bundle r = remote(context, "METHOD_GET_LONG", spName, key, b);
        return r == null ? -1L : r.getLong("METHOD_GET_LONG", -1L);
    }

    public static void putLong(Context context, String key, long value) {
        if (ProcessUtils.isMainProcess(context)) {
            prefs(context, "").edit().putLong(key, value).apply();
            return;
        }
        Bundle b = new Bundle();
        b.putLong("BUNDLE_VALUE", value);
        remote(context, "METHOD_PUT_LONG", "", key, b);
    }

    public static String getString(Context context, String key, String def) {
        if (ProcessUtils.isMainProcess(context)) {
            return prefs(context, "").getString(key, def);
        }
        Bundle b = new Bundle();
        b.putString("BUNDLE_VALUE", def);
        Bundle r = remote(context, "METHOD_GET_STRING", "", key, b);
        return r == null ? def : r.getString("METHOD_GET_STRING", def);
    }

    public static void putString(Context context, String key, String value) {
        if (ProcessUtils.isMainProcess(context)) {
            prefs(context, "").edit().putString(key, value).apply();
            return;
        }
        Bundle b = new Bundle();
        b.putString("BUNDLE_VALUE", value);
        remote(context, "METHOD_PUT_STRING", "", key, b);
    }

    /** The set kept under key, or null when there is none. */
    public static Set<String> getStringSet(Context context, String key) {
        Set<String> set = prefs(context, "").getStringSet(key, null);
        return set == null ? null : new HashSet<>(set);
    }

    public static void putHashSet(Context context, String key, HashSet<String> set) {
        prefs(context, "").edit().putStringSet(key, set).apply();
    }
}
