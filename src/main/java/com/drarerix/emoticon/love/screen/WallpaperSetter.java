package com.drarerix.emoticon.love.screen;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

/** Sets the system wallpaper of the home screen. */
public final class WallpaperSetter {
    private static WallpaperSetter instance;

    public final WallpaperManager manager;

    private WallpaperSetter(Context context) {
        manager = WallpaperManager.getInstance(context);
    }

    public static synchronized WallpaperSetter getInstance() {
        if (instance == null) {
            instance = new WallpaperSetter(AppContext.getAppContext());
        }
        return instance;
    }

    public void setWallpaper(Context context, Bitmap bitmap) throws IOException {
        setWallpaper(context, bitmap, true);
    }

    /** allowBackup: whether the system may back the new wallpaper up with the user's data. */
    public void setWallpaper(Context context, Bitmap bitmap, boolean allowBackup) throws IOException {
        WallpaperManager.getInstance(context).setBitmap(bitmap, null, allowBackup, WallpaperManager.FLAG_SYSTEM);
    }
}
