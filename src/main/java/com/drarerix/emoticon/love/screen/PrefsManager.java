package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Typed access to one preference file of the app: the default file (the no-name factories) or a
 * named one. One instance per file for the life of the process.
 */
public class PrefsManager {
    private static final Map<String, PrefsManager> instances = new HashMap<>();
    private static final String DEFAULT_NAME = "";

    public final SharedPreferences prefs;

    PrefsManager(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private static synchronized PrefsManager forName(Context context, String name) {
        if (name == null) {
            name = DEFAULT_NAME;
        }
        // Every context of the app stands for the running application.
        Context app = AppContext.getAppContext();
        if (app == null) {
            app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        String cacheKey = System.identityHashCode(app) + "/" + name;
        PrefsManager manager = instances.get(cacheKey);
        if (manager == null) {
            String file = TextUtils.isEmpty(name) ? app.getPackageName() + "_preferences" : name;
            manager = new PrefsManager(app.getSharedPreferences(file, Context.MODE_PRIVATE));
            instances.put(cacheKey, manager);
        }
        return manager;
    }

    /** The app's default preference file. */
    public static PrefsManager getInstance() {
        return forName(AppContext.getAppContext(), DEFAULT_NAME);
    }

    public static PrefsManager getInstance(Context context) {
        return forName(context, DEFAULT_NAME);
    }

    /** The preference file called name. */
    public static PrefsManager getInstance(String name) {
        return forName(AppContext.getAppContext(), name);
    }

    public static Prefs getStore(String name) {
        return new Prefs(forName(AppContext.getAppContext(), name).prefs);
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    /** A list kept as one string, its items joined by commas. */
    public List<String> getStringList(String key) {
        String joined = prefs.getString(key, "");
        if (TextUtils.isEmpty(joined)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(joined.split(",")));
    }

    public void putStringList(String key, List<String> values) {
        putString(key, TextUtils.join(",", values));
    }

    /** Adds value at the end of the list under key. */
    public void appendToStringList(String key, String value) {
        List<String> list = getStringList(key);
        list.add(value);
        putStringList(key, list);
    }

    /** Adds value at the end of the list under key unless the list holds it. */
    public void addToStringList(String key, String value) {
        List<String> list = getStringList(key);
        if (!list.contains(value)) {
            list.add(value);
            putStringList(key, list);
        }
    }

    /** A string map kept as one JSON object; empty when absent. */
    public Object getValue(String key) {
        HashMap<String, String> map = new HashMap<>();
        String json = prefs.getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String name = keys.next();
                    map.put(name, object.optString(name));
                }
            } catch (JSONException ignored) {
                // an unreadable value counts as empty
            }
        }
        return map;
    }

    public void putValue(String key, Map<String, String> map) {
        putString(key, new JSONObject(map).toString());
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Runs the action while the count kept under key is below maxTimes, and counts it; true when it
     * ran.
     */
    public boolean checkShowTimes(Runnable action, String key, int maxTimes) {
        int times = getInt(key, 0);
        if (times >= maxTimes) {
            return false;
        }
        putInt(key, times + 1);
        action.run();
        return true;
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Adds one to the int under key (0 when absent). */
    public void increment(String key) {
        putInt(key, getInt(key, 0) + 1);
    }

    /** Adds one to the int under key and returns the new count. */
    public int takeInt(String key) {
        int value = getInt(key, 0) + 1;
        putInt(key, value);
        return value;
    }

    /** Keeps the current time under key. */
    public void recordTime(String key) {
        putLong(key, System.currentTimeMillis());
    }

    /** Marks a one-time worker as done. */
    public void markWorkerDone(String key) {
        putBoolean(key, true);
    }

    /** Runs task only the first time this key is seen. */
    public void runOnce(Runnable task, String key) {
        if (!getBoolean(key, false)) {
            putBoolean(key, true);
            task.run();
        }
    }

    /** Runs task at most maxTimes times over the app's life, counted under key. */
    public void runLimited(Runnable task, String key, int maxTimes) {
        int times = getInt(key, 0);
        if (times < maxTimes) {
            putInt(key, times + 1);
            task.run();
        }
    }
}
