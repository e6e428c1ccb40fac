/*
 * Records in the shared config which kind of wallpaper is active. When it is the app's own
 * wallpaper, it also logs a wallpaper event carrying the current wallpaper's name. The constructor
 * is private, so INSTANCE is the only instance.
 */
package com.drarerix.emoticon.love.screen;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;

public final class WallpaperCheckRunnable implements Runnable {
    public static final Runnable INSTANCE = new WallpaperCheckRunnable();

    @Override
    public final void run() {
        AppConfig2 base = AppConfig2.getInstance();
        WallpaperManager wm = WallpaperManager.getInstance(AppConfig2.appContext);
        // The mode is left unchanged when the wallpaper info can't be read.
        readWallpaper:
        {
            WallpaperInfo info;
            try {
                info = wm.getWallpaperInfo();
            } catch (Exception ignored) {
                break readWallpaper;
            }
            // The app's own live wallpaper gives MODE_SECOND, any other live wallpaper gives
            // MODE_THIRD, and no live wallpaper info gives MODE_FIRST.
            if (info != null && AppConfig2.isOwnWallpaper(info.getComponent().getClassName())) {
                base.wallpaperMode = ModeConstants.MODE_SECOND;
            } else if (info != null) {
                base.wallpaperMode = ModeConstants.MODE_THIRD;
            } else {
                base.wallpaperMode = ModeConstants.MODE_FIRST;
            }
        }
        // The mode is read again after the block, so after a failed read a MODE_SECOND left from
        // earlier still logs the event.
        if (AppConfig2.getInstance().wallpaperMode == ModeConstants.MODE_SECOND) {
            AnalyticsLogger.logEvent("Opening_SetAsWallpaper_Clicked", true,
                    new String[]{"WallpaperName", WallpaperInfoHolder.getInstance().getName()});
        }
    }

    private WallpaperCheckRunnable() {
    }
}
