/*
 * Keeps a context, a wallpaper bitmap and two rectangles, drawRect and visibleRect, which start
 * empty and are public for callers to fill. loadWallpaper decodes the bundled wallpaper_2 drawable
 * into the bitmap.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

public class WallpaperHolder {
    private static final String TAG = WallpaperHolder.class.getName();
    private Context context;
    public Bitmap wallpaper;

    public Rect drawRect;

    public Rect visibleRect;

    public WallpaperHolder(Context context) {
        this.context = context;
        drawRect = new Rect();
        visibleRect = new Rect();
    }

    public final void loadWallpaper() {
        try {
            Resources resources = context.getResources();
            wallpaper = BitmapFactory.decodeResource(resources, R.drawable.wallpaper_2);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }
}
