package com.drarerix.emoticon.love.screen;

/**
 * Helper for accessing WallpaperCatalog online descriptions.
 */
public final class OnlineHelper {

    /**
     * Content counts as enabled when its online description is marked either 3D or live.
     */
    public static boolean isContentEnabled(String contentKey) {
        OnlineDescription config = loadConfig(contentKey);
        return config.is3d || config.live;
    }

    private static OnlineDescription loadConfig(String id) {
        return OnlineDescription.fromConfig(id, WallpaperCatalog.getCategory("Themes", "OnlineDescriptions"));
    }
}
