package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * One settings file of the app. Each write tells the observers registered for its file and key
 * (registerObserver) through the content resolver.
 */
public final class SettingsStore {
    static final String DEFAULT_NAME = "framework_settings";
    private static final Map<String, SettingsStore> stores = new HashMap<>();

    private final Context context;
    private final String name;
    private final SharedPreferences prefs;

    private SettingsStore(Context context, String name) {
        this.context = context;
        this.name = name;
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SettingsStore getInstance(Context context) {
        return getInstance(context, DEFAULT_NAME);
    }

    public static synchronized SettingsStore getInstance(Context context, String name) {
        if (name == null || name.trim().isEmpty()) {
            name = DEFAULT_NAME;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String cacheKey = System.identityHashCode(app) + "/" + name;
        SettingsStore store = stores.get(cacheKey);
        if (store == null) {
            store = new SettingsStore(app, name);
            stores.put(cacheKey, store);
        }
        return store;
    }

    static Uri uriFor(Context context, String name, String key) {
        return Uri.parse("content://" + context.getPackageName() + ".settings/"
                + (name == null ? DEFAULT_NAME : name) + "/" + key);
    }

    public static void registerObserver(Context context, ContentObserver observer, String name, String key) {
        context.getContentResolver().registerContentObserver(uriFor(context, name, key), false, observer);
    }

    private void changed(String key) {
        try {
            context.getContentResolver().notifyChange(uriFor(context, name, key), null);
        } catch (RuntimeException ignored) {
            // no observer can be told; the value is kept all the same
        }
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean getBooleanFallback(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public int getIntFallback(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public long getLongFallback(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public float getFloatFallback(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public String getStringFallback(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
        changed(key);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
        changed(key);
    }

    public void putStringCommit(String key, String value) {
        prefs.edit().putString(key, value).commit();
        changed(key);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        changed(key);
    }

    public void putIntCommit(String key, int value) {
        prefs.edit().putInt(key, value).commit();
        changed(key);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        changed(key);
    }

    public void putLongCommit(String key, long value) {
        prefs.edit().putLong(key, value).commit();
        changed(key);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        changed(key);
    }

    public void putBooleanCommit(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
        changed(key);
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
        changed(key);
    }

    public void putFloatCommit(String key, float value) {
        prefs.edit().putFloat(key, value).commit();
        changed(key);
    }
}
