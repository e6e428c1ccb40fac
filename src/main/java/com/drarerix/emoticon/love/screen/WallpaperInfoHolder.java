package com.drarerix.emoticon.love.screen;

/**
 * The wallpaper that this app applied last, as WallpaperHelper records it.
 */
public final class WallpaperInfoHolder {
    private static final WallpaperInfoHolder INSTANCE = new WallpaperInfoHolder();

    private WallpaperInfoHolder() {
    }

    public static WallpaperInfoHolder getInstance() {
        return INSTANCE;
    }

    /** The id of the applied wallpaper, "" when another app changed it since. */
    public String getName() {
        String id = WallpaperHelper.getInstance().getCurrentWallpaperId();
        return id != null ? id : "";
    }
}
