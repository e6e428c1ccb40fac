/*
 * Caches one wrapper per SharedPreferences file name and exposes typed get and put calls on it. A
 * name is normalized before lookup, so null or blank names share the LibFeast file. Every put goes
 * through apply, which updates memory at once and writes to disk in the background.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PreferenceStore {
    /**
     * Filled lazily by getInstance. An entry stays for the life of the process.
     */
    private static Map<String, PreferenceStore> stores = new HashMap<>();
    public SharedPreferences preferences;

    public static PreferenceStore getInstance(Context context, String spName) {
        // a null, empty or all-whitespace name falls back to the default store
        boolean isSpEmpty = true;
        if (spName != null) {
            for (int i = 0; i < spName.length(); i++) {
                if (!Character.isWhitespace(spName.charAt(i))) {
                    isSpEmpty = false;
                    break;
                }
            }
        }

        if (isSpEmpty) {
            // Only all-whitespace names are replaced. A name with text is kept exactly, e.g. " a"
            // and "a" open different files.
            spName = "LibFeast";
        }
        PreferenceStore store = stores.get(spName);
        if (store == null) {
            // Only the first caller's context opens the file; contexts passed later for the same
            // name are ignored.
            store = new PreferenceStore(context, spName);
            stores.put(spName, store);
        }
        return store;
    }

    private PreferenceStore(Context context, String spName) {
        preferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("SameParameterValue")
    public final void putString(String key, String value) {
        // apply returns before the disk write, but a get right afterward already sees the new
        // value in memory.
        preferences.edit()
                .putString(key, value)
                .apply();
    }

    @SuppressWarnings("SameParameterValue")
    public final String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    @SuppressWarnings("SameParameterValue")
    public final void putInt(String key, int value) {
        preferences.edit()
                .putInt(key, value)
                .apply();
    }

    @SuppressWarnings("SameParameterValue")
    public final int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    @SuppressWarnings("SameParameterValue")
    public final void putLong(String key, long value) {
        preferences.edit()
                .putLong(key, value)
                .apply();
    }

    @SuppressWarnings("SameParameterValue")
    public final long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    @SuppressWarnings("SameParameterValue")
    public final void putBoolean(String key, boolean value) {
        preferences.edit()
                .putBoolean(key, value)
                .apply();
    }

    @SuppressWarnings("SameParameterValue")
    public final boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public final void putStringSet(String key, Set<String> value) {
        preferences.edit()
                .putStringSet(key, value)
                .apply();
    }

    public final Set<String> getStringSet(String key, Set<String> defValues) {
        // The returned set must not be modified in place; copy it before changing it.
        return preferences.getStringSet(key, defValues);
    }

    public final boolean contains(String key) {
        return preferences.contains(key);
    }


}
