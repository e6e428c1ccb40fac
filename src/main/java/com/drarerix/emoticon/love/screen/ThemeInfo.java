package com.drarerix.emoticon.love.screen;

import java.util.Map;

/**
 * A keyboard theme of the bundled theme list (asset colorkeyboard_themes.la, "official_themes").
 */
public final class ThemeInfo {
    public String name;
    public String packageName;
    public String thumbnailUrl;
    /**
     * Free to use; locked themes show the premium badge.
     */
    public boolean unlocked;

    /**
     * Null for an entry without a name or package.
     */
    public static ThemeInfo fromMap(Map map) {
        String name = MapUtils.getString(map, "name");
        String packageName = MapUtils.getString(map, "package_name");
        if (name == null || packageName == null) {
            return null;
        }
        ThemeInfo theme = new ThemeInfo();
        theme.name = name;
        theme.packageName = packageName;
        theme.thumbnailUrl = MapUtils.getString(map, "thumbnail_url");
        theme.unlocked = MapUtils.getBoolean(map, true, "unlocked");
        return theme;
    }
}
