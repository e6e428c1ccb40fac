package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.drarerix.emoticon.love.screen.customize.WallpaperInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The current user and what is applied for them: the user handle, the applied theme (as the
 * customize service keeps it) and the wallpapers.
 */
public final class CurrentUserHolder {
    static final String THEME_PACKAGE_PREFIX = "com.themelab.launcher.";

    private CurrentUserHolder() {
    }

    public static UserHandleCompat getCurrentUser() {
        return UserHandleCompat.current();
    }

    /** Paid features are off: there is no billing here. */
    public static boolean isVip() {
        return false;
    }

    /** Package of the applied theme; this app's own package when none was applied. */
    public static String getCurrentTheme() {
        Context context = AppContext2.context;
        return context.getSharedPreferences("customize", Context.MODE_PRIVATE)
                .getString("current_theme", context.getPackageName());
    }

    /** Whether the given theme package is the one applied now. */
    public static boolean isCurrentUser(String themePackage) {
        return getCurrentTheme().equals(themePackage);
    }

    /** The installed theme packages (named com.themelab.launcher.*), with their labels and update times. */
    public static List<ThemeInfo3> getUserThemes() {
        List<ThemeInfo3> themes = new ArrayList<>();
        PackageManager pm = AppContext2.context.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.packageName.startsWith(THEME_PACKAGE_PREFIX)) {
                ThemeInfo3 theme = new ThemeInfo3();
                theme.packageName = info.packageName;
                theme.name = info.applicationInfo != null
                        ? String.valueOf(pm.getApplicationLabel(info.applicationInfo)) : info.packageName;
                theme.packageModifiedTime = info.lastUpdateTime;
                themes.add(theme);
            }
        }
        return themes;
    }

    /** Whether the theme catalog has a hot theme newer than the newest one the user has seen. */
    public static boolean hasPrimaryTheme() {
        return hasNewTheme(true);
    }

    /** Whether the theme catalog has any theme newer than the newest one the user has seen. */
    public static boolean hasSecondaryTheme() {
        return hasNewTheme(false);
    }

    private static boolean hasNewTheme(boolean hotOnly) {
        int topId = PrefsManager.getInstance().getInt("theme_top_id", -1);
        if (topId == -1) {
            topId = ThemeRepository.getDefaultTopThemeId();
        }
        for (ThemeInfo3 theme : ThemeRepository.loadThemes(false)) {
            if (theme.updateId > topId && (!hotOnly || theme.hot > 0)) {
                return true;
            }
        }
        return false;
    }

    /** Sets the static wallpaper, a drawable of this app named by the wallpaper's id. */
    public static void applyStaticWallpaper(Activity activity, WallpaperInfo info) {
        int resId = activity.getResources().getIdentifier(info.id, "drawable", activity.getPackageName());
        if (resId == 0) {
            return;
        }
        WallpaperHelper.getInstance().prepare();
        try {
            WallpaperManager.getInstance(activity).setResource(resId);
            WallpaperHelper.getInstance().refresh(info);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Opens the system's live wallpaper chooser, where the user sets it. */
    public static void applyLiveWallpaper(Activity activity, WallpaperInfo info) {
        try {
            activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Applies the wallpaper by its kind; nothing for null. */
    public static void launch(Activity activity, WallpaperInfo info) {
        if (info == null) {
            return;
        }
        if (info.type == WallpaperInfo.TYPE_LIVE) {
            applyLiveWallpaper(activity, info);
        } else {
            applyStaticWallpaper(activity, info);
        }
    }
}
