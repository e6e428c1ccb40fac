/*
 * Builds a screen-sized wallpaper from a stretched background drawable and an avatar image file,
 * sets it through WallpaperSetter, and can then restart the launcher. Memory errors while
 * composing and I/O errors while setting both go to ErrorReporter2, which shows a toast.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.IOException;

public final class WallpaperComposeTask implements Runnable {
    private final Context context;
    private final String imagePath;
    private final boolean refresh;

    public WallpaperComposeTask(String imagePath, Context context, boolean refresh) {
        this.imagePath = imagePath;
        this.context = context;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        String imagePath = this.imagePath;
        Context appContext = this.context;
        boolean refresh = this.refresh;
        Bitmap wallpaper;
        try {
            // A file that fails to decode leaves avatar null, and the wallpaper is still set with
            // only the background.
            Bitmap avatar = BitmapFactory.decodeFile(imagePath);
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            wallpaper = Bitmap.createBitmap(DisplayUtils2.getScreenWidth(appContext), DisplayUtils2.getScreenHeight(appContext), config);
            int wallpaperWidth = wallpaper.getWidth();
            int wallpaperHeight = wallpaper.getHeight();
            Canvas canvas = new Canvas(wallpaper);
            Resources res = appContext.getResources();
            // The background is looked up by name, so it is drawn only if that drawable exists and
            // decodes.
            Bitmap background = BitmapFactory.decodeResource(res, res.getIdentifier("avatar_wallpaper_background", "drawable", appContext.getPackageName()));
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            RectF rectF = new RectF();
            if (background != null) {
                rectF.set(0, 0, wallpaperWidth, wallpaperHeight);
                canvas.drawBitmap(background, null, rectF, paint);
            }
            if (avatar != null) {
                // The avatar keeps its aspect ratio: the box is 2 * popupWidth wide and 2 *
                // popupWidth * scale tall, centered on 40% of the height. For a 1080x1920 screen
                // and a square avatar, popupWidth is 334.8, which gives left 205.2, right 874.8,
                // top 433.2 and bottom 1102.8.
                float scale = (float) avatar.getHeight() / avatar.getWidth();
                float popupWidth = (0.62f * ((float) wallpaperWidth)) * 0.5f;
                float left = 0.19f * wallpaperWidth;
                float top = (0.4f * ((float) wallpaperHeight)) - (popupWidth * scale);
                float right = 0.81f * wallpaperWidth;
                float bottom = (0.4f * ((float) wallpaperHeight)) + (popupWidth * scale);
                rectF.left = left;
                rectF.top = top;
                rectF.right = right;
                rectF.bottom = bottom;
                canvas.drawBitmap(avatar, null, rectF, paint);
            }
        } catch (OutOfMemoryError error) {
            ErrorReporter2.report(error);
            return;
        }
        WallpaperSetter wallpaperSetter = WallpaperSetter.getInstance();
        try {
            wallpaperSetter.setWallpaper(appContext, wallpaper, false);
            // The restart runs only after setWallpaper returns without an IOException.
            if (refresh) {
                FeatureFlags2.restartLauncher(appContext);
            }
        } catch (IOException e) {
            ErrorReporter2.report(e);
        }
    }
}
