package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The screen flash's configuration: its call themes, read from the remote configuration
 * (Application / ScreenFlash / Themes) and read again on reload, the theme last set, and whether
 * the screen flash runs in test mode, and the settings of its torch flash.
 */
public final class Config2 {
    private static final String KEY_CURRENT_THEME = "PREFS_SCREEN_FLASH_CURRENT_THEME";
    private static Config2 instance;

    /** Set in test builds: the screen flash then logs why it shows or not. */
    public boolean testMode;
    /** The lucky draw shown over the theme list, when there is one. */
    public LuckyDrawLoader luckyDraw;
    private List<ThemeItem4> themes;
    private final FlashSettings flashSettings = new FlashSettings();

    private Config2() {
        testMode = MainApplication.isTestMode;
    }

    public static synchronized Config2 getInstance() {
        if (instance == null) {
            instance = new Config2();
        }
        return instance;
    }

    /** Drops the themes read so far: the next reader gets them from the configuration as it is now. */
    public synchronized void reload() {
        themes = null;
        testMode = MainApplication.isTestMode;
    }

    synchronized List<ThemeItem4> getThemes() {
        if (themes == null) {
            themes = new ArrayList<>();
            for (Object config : RemoteConfig.getListConfig("Application", "ScreenFlash", "Themes")) {
                if (config instanceof Map) {
                    themes.add(ThemeItem4.fromConfig((Map<?, ?>) config, themes.size()));
                }
            }
        }
        return themes;
    }

    public FlashSettings getFlashSettings() {
        return flashSettings;
    }

    public void setCurrentTheme(String name) {
        PrefsManager.getInstance().putString(KEY_CURRENT_THEME, name);
    }

    /** A section of the screen flash's settings that a provider adds (none has members yet). */
    public interface Section {
    }

    /** Scores a permission that the screen flash needs: by default 1 when it is granted, else 0. */
    public static class Resolver {
        public int resolve(String permission) {
            return android.support.v4.content.ContextCompat.checkSelfPermission(
                    MainApplication.getAppContext(), permission)
                    == android.content.pm.PackageManager.PERMISSION_GRANTED ? 1 : 0;
        }
    }
}
