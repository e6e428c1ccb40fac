package com.drarerix.emoticon.love.screen.customize;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;

import com.drarerix.emoticon.love.screen.ThemeResources;
import com.themelab.launcher.ICustomizeService;

import java.io.IOException;

/**
 * Keeps the applied theme and sets its wallpaper; activities bind to it through ICustomizeService.
 */
public class CustomizeService extends Service {
    static final String PREFS = "customize";
    static final String KEY_CURRENT_THEME = "current_theme";
    public static final String ACTION_THEME_RELOAD_FINISHED = "com.honeycomb.launcher.broadcast.THEME_RELOAD_FINISHED";

    private final ICustomizeService.Stub binder = new ICustomizeService.Stub() {
        @Override
        public String getCurrentTheme() {
            return prefs().getString(KEY_CURRENT_THEME, getPackageName());
        }

        @Override
        public String getCurrentPackageName() {
            return getCurrentTheme();
        }

        @Override
        public void applyTheme(String theme) {
            CustomizeService.this.applyTheme(theme);
        }

        @Override
        public void clearWallpaper() {
            try {
                WallpaperManager.getInstance(CustomizeService.this).clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, MODE_PRIVATE);
    }

    void applyTheme(String theme) {
        prefs().edit().putString(KEY_CURRENT_THEME, theme).apply();
        ThemeResources res = ThemeResources.create(this, theme);
        try {
            Drawable wallpaper = res.getDrawable("wallpaper");
            WallpaperManager.getInstance(this).setBitmap(toBitmap(wallpaper));
        } catch (Resources.NotFoundException | IOException e) {
            // a theme without a wallpaper keeps the current one
        }
        Intent done = new Intent(ACTION_THEME_RELOAD_FINISHED);
        done.putExtra("theme_package", theme);
        sendBroadcast(done);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
