/*
 * Holds a settings store for custom-theme preferences and a static instance slot.
 */
package com.drarerix.emoticon.love.screen;

public final class CustomThemeConfig {
RemoteSettings prefs = RemoteSettings.create(MainApplication.getAppContext(), "prefs_custom_theme_filename");
static CustomThemeConfig instance = null;
}
