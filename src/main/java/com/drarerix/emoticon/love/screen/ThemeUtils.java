package com.drarerix.emoticon.love.screen;

import java.util.Map;

/** Reads values out of a theme's nested style maps. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The value at the path of keys through nested maps, or null where the path breaks. */
    public static Object getValue(Map<String, ?> map, String... path) {
        Object value = map;
        for (String key : path) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }
}
