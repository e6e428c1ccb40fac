package com.drarerix.emoticon.love.screen;

import java.util.List;
import java.util.Map;

/**
 * Reads values out of nested maps (parsed config), following a path of keys.
 */
public class MapUtils {

    protected MapUtils() {
    }

    public static Object getValue(Map<?, ?> map, String... path) {
        Object node = map;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    public static String getString(Map<?, ?> map, String... path) {
        Object v = getValue(map, path);
        return v == null ? "" : String.valueOf(v);
    }

    /**
     * The first path whose value is a non-empty string gives the result; otherwise the default.
     */
    public static String firstNonEmpty(Map<?, ?> map, String defaultValue, String... path) {
        Object v = getValue(map, path);
        return v == null || String.valueOf(v).isEmpty() ? defaultValue : String.valueOf(v);
    }

    public static int getInt(Map<?, ?> map, String... path) {
        return getInt(map, 0, path);
    }

    public static int getInt(Map<?, ?> map, int defaultValue, String... path) {
        Object v = getValue(map, path);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof String) {
            try {
                return (int) Double.parseDouble((String) v);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static boolean getBoolean(Map<?, ?> map, boolean defaultValue, String... path) {
        Object v = getValue(map, path);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof String) {
            return Boolean.parseBoolean((String) v);
        }
        return defaultValue;
    }

    public static List<?> getList(Map<?, ?> map, String... path) {
        Object v = getValue(map, path);
        return v instanceof List ? (List<?>) v : null;
    }

    public static Map<?, ?> getMap(Map<?, ?> map, String... path) {
        Object v = getValue(map, path);
        return v instanceof Map ? (Map<?, ?>) v : null;
    }
}
