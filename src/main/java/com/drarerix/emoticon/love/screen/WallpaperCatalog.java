package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the wallpaper, theme and share settings out of the app's remote configuration.
 */
public final class WallpaperCatalog {

    private WallpaperCatalog() {
    }

    public static boolean getBoolean(String... path) {
        return RemoteConfig.getBoolean(false, path);
    }

    public static int getInt(int defValue, String... path) {
        return RemoteConfig.getInt(defValue, path);
    }

    public static String getText(String defValue, String[] path) {
        return RemoteConfig.getString(defValue, path);
    }

    public static String getConfigValue(String... path) {
        return RemoteConfig.getString("", path);
    }

    /**
     * The strings listed at path, empty when there are none.
     */
    public static List<String> getConfigList(String... path) {
        List<String> list = new ArrayList<>();
        for (Object item : RemoteConfig.getList(path)) {
            list.add(String.valueOf(item));
        }
        return list;
    }

    public static Map<String, ?> getCategory(String... path) {
        return RemoteConfig.getConfig(path);
    }

    public static Map<String, ?> getByTags(String[] path) {
        return RemoteConfig.getConfig(path);
    }
}
