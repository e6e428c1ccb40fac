package com.drarerix.emoticon.love.screen;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The app's remote configuration, a tree of named values read by path. Here no config server is
 * reached: the tree is the asset remote_config.json when the app ships one, and each reader's
 * default applies to what it does not hold.
 */
public final class RemoteConfig {
    private static JSONObject root;

    private RemoteConfig() {
    }

    private static synchronized JSONObject root() {
        if (root == null) {
            root = new JSONObject();
            Context context = AppContext.getAppContext();
            if (context != null) {
                try (InputStream in = context.getAssets().open("remote_config.json")) {
                    byte[] data = new byte[in.available()];
                    int n = in.read(data);
                    root = new JSONObject(new String(data, 0, Math.max(n, 0), "UTF-8"));
                } catch (Exception ignored) {
                    // no shipped config: every reader gets its default
                }
            }
        }
        return root;
    }

    /** Replaces the whole tree (as a fetch would). */
    public static synchronized void setConfig(JSONObject config) {
        root = config;
    }

    private static Object find(String... path) {
        Object node = root();
        for (String key : path) {
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).opt(key);
        }
        return node == JSONObject.NULL ? null : node;
    }

    public static boolean getBoolean(boolean defValue, String... path) {
        Object value = find(path);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return defValue;
    }

    public static int getInt(int defValue, String... path) {
        Object value = find(path);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException ignored) {
                return defValue;
            }
        }
        return defValue;
    }

    public static String getString(String defValue, String... path) {
        Object value = find(path);
        return value != null && !(value instanceof JSONObject) && !(value instanceof JSONArray)
                ? value.toString() : defValue;
    }

    public static String getStringConfig(String defValue, String... path) {
        return getString(defValue, path);
    }

    /** The list at path, empty when there is none. */
    public static List<?> getList(String... path) {
        Object value = find(path);
        return value instanceof JSONArray ? toList((JSONArray) value) : new ArrayList<>();
    }

    public static List<?> getListConfig(String... path) {
        return getList(path);
    }

    /** The map at path, empty when there is none. */
    public static Map<String, ?> getConfig(String... path) {
        Object value = find(path);
        return value instanceof JSONObject ? toMap((JSONObject) value) : new HashMap<String, Object>();
    }

    /** This install's fixed draw in 0..99, for percentage roll-outs. */
    public static int getRandomValue() {
        PrefsManager prefs = PrefsManager.getInstance();
        int value = prefs.getInt("remote_config_random_value", -1);
        if (value < 0) {
            value = new Random().nextInt(100);
            prefs.putInt("remote_config_random_value", value);
        }
        return value;
    }

    private static Object plain(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, plain(object.opt(key)));
        }
        return map;
    }

    private static List<Object> toList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(plain(array.opt(i)));
        }
        return list;
    }
}
