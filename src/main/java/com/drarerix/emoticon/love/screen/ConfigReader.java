package com.drarerix.emoticon.love.screen;

import java.util.List;
import java.util.Map;

/**
 * Reads values out of a config tree (maps of maps, as parsed from JSON) by a path of keys; a
 * missing key or a value of another type gives the default. MapUtils walks the path.
 */
public final class ConfigReader {
    private ConfigReader() {
    }

    /** The text at path, or def. */
    public static String read(Map<String, ?> map, String def, String... path) {
        return getString(map, def, path);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, ?> getMap(Map<String, ?> map, String... path) {
        Object v = MapUtils.getValue(map, path);
        return v instanceof Map ? (Map<String, ?>) v : null;
    }

    public static List<?> getList(Map<String, ?> map, String... path) {
        return MapUtils.getList(map, path);
    }

    public static String getString(Map<String, ?> map, String def, String... path) {
        Object v = MapUtils.getValue(map, path);
        return v == null || v instanceof Map || v instanceof List ? def : String.valueOf(v);
    }

    public static boolean getBoolean(Map<String, ?> map, boolean def, String... path) {
        Object v = MapUtils.getValue(map, path);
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
        return MapUtils.getInt(map, def, path);
    }

    public static float getFloat(Map<String, ?> map, float def, String... path) {
        Object v = MapUtils.getValue(map, path);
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
