/*
 * Handles taps on the drawer's picture icon. It stores the last picture name and theme name on the
 * header, then opens the matching screen, with the picture name taking precedence over the theme
 * name. A name starting with "com." opens the online theme page. A name with a "3d_" or "live_"
 * prefix has the prefix removed and goes to the wallpaper picker. Theme names map to customize
 * screens. Nothing opens when both names are empty or none of the cases match.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;
import com.drarerix.emoticon.love.screen.customize.activity.ThemeOnlineActivity;

final class ThemeIconClickListener implements View.OnClickListener {
    private final SearchHeader owner;

    ThemeIconClickListener(SearchHeader owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SearchHeader searchHeader = this.owner;
        Intent intent;
        // Kept on the header so openWallpaperPicker can log currentTheme when no item name is
        // passed.
        searchHeader.currentWallpaper = AppDrawerEntranceHelper.getLastPicName();
        searchHeader.currentTheme = AppDrawerEntranceHelper.getThemeName();
        if (!TextUtils.isEmpty(searchHeader.currentWallpaper) || !TextUtils.isEmpty(searchHeader.currentTheme)) {
            if (!TextUtils.isEmpty(searchHeader.currentWallpaper)) {
                if (searchHeader.currentWallpaper.startsWith("com.")) {
                    ThemeReporter.report(searchHeader.currentWallpaper, "AppDrawer");
                    intent = ThemeOnlineActivity.createIntent(searchHeader.context, searchHeader.currentWallpaper, "AppDrawerPic", true);
                    searchHeader.context.startActivity(intent);
                    AnalyticsLogger.logEvent("Theme_AppDrawerPic_Clicked");
                } else if (searchHeader.currentWallpaper.startsWith("3d_")) {
                    searchHeader.openWallpaperPicker("AppDrawerPic_3DWallpaper", searchHeader.currentWallpaper.substring("3d_".length()));
                } else if (searchHeader.currentWallpaper.startsWith("live_")) {
                    searchHeader.openWallpaperPicker("AppDrawerPic_liveWallpaper", searchHeader.currentWallpaper.substring("live_".length()));
                }
            } else if (!TextUtils.isEmpty(searchHeader.currentTheme)) {
                switch (searchHeader.currentTheme) {
                    case "default":
                        // Saves the click time under "theme_entry_click_time" before opening the
                        // customize screen on theme tab 1.
                        PrefsManager.getInstance().putLong("theme_entry_click_time", System.currentTimeMillis());
                        intent = CustomizeActivity.createIntent(searchHeader.context, "From AppDrawerPic", 0, true);
                        intent.putExtra("theme_tab", 1);
                        searchHeader.context.startActivity(intent);
                        AnalyticsLogger.logEvent("Theme_AppDrawerPic_Clicked");
                        break;
                    case "wallpaper":
                        searchHeader.openWallpaperPicker("AppDrawerPic_Wallpaper", "");
                        break;
                    // The theme names "live wallpaper" and "3D wallpaper" open the picker for
                    // their type with no item name.
                    case "live wallpaper":
                        searchHeader.openWallpaperPicker("AppDrawerPic_liveWallpaper", "");
                        break;
                    case "3D wallpaper":
                        searchHeader.openWallpaperPicker("AppDrawerPic_3DWallpaper", "");
                        break;
                }
            }
        }
    }
}
