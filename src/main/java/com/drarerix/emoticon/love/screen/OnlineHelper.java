/*
 * Reports whether a content key is enabled, using its ThemeInfo3 settings from the
 * Themes/OnlineDescriptions catalog category.
 */
package com.drarerix.emoticon.love.screen;

/**
 * Helper for accessing WallpaperCatalog online descriptions.
 */
public final class OnlineHelper {

    public static boolean isContentEnabled(String contentKey) {
        ThemeInfo3 config = loadConfig(contentKey);
        // Enabled when either the is3d or the live flag is set.
        return config.is3d || config.live;
    }

    private static ThemeInfo3 loadConfig(String id) {
        return ThemeInfo3.fromConfig(id, WallpaperCatalog.getCategory("Themes", "OnlineDescriptions"));
    }
}
