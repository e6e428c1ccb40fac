package com.drarerix.emoticon.love.screen.customize;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.IBinder;

import com.drarerix.emoticon.love.screen.AppConfig2;
import com.drarerix.emoticon.love.screen.BitmapUtils;
import com.drarerix.emoticon.love.screen.ThemeInfo3;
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
            CustomizeService.applyTheme(CustomizeService.this, theme, -1);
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

    /**
     * Keeps the theme as the current one, sets its wallpaper when it has one and announces the
     * reload; the launcher calls this too when it applies a theme itself.
     */
    public static void applyTheme(Context context, String theme, int resultCode) {
        context.getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(KEY_CURRENT_THEME, theme).apply();
        AppConfig2.getInstance().themeHolder.current = ThemeInfo3.fromConfig(theme, null);
        ThemeResources res = ThemeResources.create(context, theme);
        try {
            Drawable wallpaper = res.getDrawable("wallpaper");
            WallpaperManager.getInstance(context).setBitmap(BitmapUtils.drawableToBitmap(wallpaper));
        } catch (Resources.NotFoundException | IOException e) {
            // a theme without a wallpaper keeps the current one
        }
        Intent done = new Intent(ACTION_THEME_RELOAD_FINISHED);
        done.putExtra("theme_package", theme);
        done.putExtra("result_code", resultCode);
        context.sendBroadcast(done);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
