/*
 * Reads the current system wallpaper through WallpaperManager using the application context, then
 * hands the drawable to SetBackgroundDrawableTask on the UI thread.
 */
package com.drarerix.emoticon.love.screen;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import com.drarerix.emoticon.love.screen.desktop.welcome.WelcomeActivity;

public final class WallpaperFetchTask implements Runnable {
    private final WelcomeActivity activity;

    @Override
    public final void run() {
        WelcomeActivity activity = this.activity;
        Drawable drawable;
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(MainApplication.getAppContext());
            drawable = wallpaperManager.getDrawable();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The image view is updated on the UI thread, so the drawable is handed off here instead
        // of being set directly.
        UiHandler.runOnUiThread(new SetBackgroundDrawableTask(activity, drawable));
    }

    public WallpaperFetchTask(WelcomeActivity activity) {
        this.activity = activity;
    }
}
