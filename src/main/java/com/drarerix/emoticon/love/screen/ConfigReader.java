package com.drarerix.emoticon.love.screen;

import java.util.List;
import java.util.Map;

/**
 * Reads values out of a config tree (maps of maps, as parsed from JSON) by a path of keys; a
 * missing key or a value of another type gives the default.
 */
public final class ConfigReader {
    private ConfigReader() {
    }

    static Object node(Map<String, ?> map, Object def, String... path) {
        Object node = map;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return def;
            }
            node = ((Map<?, ?>) node).get(key);
            if (node == null) {
                return def;
            }
        }
        return node;
    }

    /** The text at path, or def. */
    public static String read(Map<String, ?> map, String def, String... path) {
        return getString(map, def, path);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, ?> getMap(Map<String, ?> map, String... path) {
        Object v = node(map, null, path);
        return v instanceof Map ? (Map<String, ?>) v : null;
    }

    public static List<?> getList(Map<String, ?> map, String... path) {
        Object v = node(map, null, path);
        return v instanceof List ? (List<?>) v : null;
    }

    public static String getString(Map<String, ?> map, String def, String... path) {
        Object v = node(map, null, path);
        return v == null || v instanceof Map || v instanceof List ? def : String.valueOf(v);
    }

    public static boolean getBoolean(Map<String, ?> map, boolean def, String... path) {
        Object v = node(map, null, path);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof String) {
            if ("true".equalsIgnoreCase((String) v)) return true;
            if ("false".equalsIgnoreCase((String) v)) return false;
        }
        return def;
    }

    public static int getInt(Map<String, ?> map, int def, String... path) {
        Object v = node(map, null, path);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof String) {
            try {
                return (int) Double.parseDouble((String) v);
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    public static float getFloat(Map<String, ?> map, float def, String... path) {
        Object v = node(map, null, path);
        if (v instanceof Number) {
            return ((Number) v).floatValue();
        }
        if (v instanceof String) {
            try {
                return Float.parseFloat((String) v);
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }
}
