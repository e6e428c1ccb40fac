package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The keyboard themes: the built-in ones under the assets' themes folder, the installed ones under
 * the app's files (files/themes/ID/). The current theme's id is kept in the preferences; a theme
 * change is posted as hs.inputmethod.theme.api.THEME_CHANGED.
 */
public final class ThemeManager {
    public static final String THEME_CHANGED = "hs.inputmethod.theme.api.THEME_CHANGED";
    static final String PREF_THEME = "keyboard_current_theme";
    static final String DEFAULT_THEME = "default";
    private static final List<String> RESERVED_THEMES = Arrays.asList(DEFAULT_THEME, "custom_theme_common");
    private static final ThemeManager instance = new ThemeManager();
    private static KeyboardTheme currentTheme;

    /** The particle effect settings of the keyboard. */
    public static final class EffectConfig {
        public boolean isEnabled() {
            KeyboardTheme theme = getCurrentTheme();
            return theme != null && theme.hasEffectPath();
        }
    }

    private static final EffectConfig config = new EffectConfig();

    static {
        // A theme package that finished downloading becomes the keyboard's theme.
        EventBus.addObserver("NOTIFICATION_THEME_DOWNLOADED", new ResultListener() {
            @Override
            public void onResult(String event, ScreenResult result) {
                String themeName = result == null ? null : (String) result.get("themeName");
                if (themeName != null && installTheme(themeName, new File(ThemeDownloadManager.getApkPath(themeName)))) {
                    setCurrentTheme(themeName);
                }
            }
        });
    }

    /** The folder inside a theme package that holds the theme's files. */
    static final String PACKAGE_THEME_FOLDER = "assets/keyboard_theme/";

    /**
     * Unpacks the theme files of a downloaded theme package into the installed themes; false when
     * the package holds none.
     */
    public static boolean installTheme(String themeId, File apk) {
        File dir = new File(getInstalledRoot(), themeId);
        boolean found = false;
        try (ZipFile zip = new ZipFile(apk)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (entry.isDirectory() || !name.startsWith(PACKAGE_THEME_FOLDER) || name.contains("..")) {
                    continue;
                }
                File out = new File(dir, name.substring(PACKAGE_THEME_FOLDER.length()));
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
                found = true;
            }
        } catch (IOException e) {
            return false;
        }
        synchronized (ThemeManager.class) {
            bitmapCache.clear();
        }
        return found;
    }

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return instance;
    }

    public static EffectConfig getConfig() {
        return config;
    }

    private static Context context() {
        return AppContext.getAppContext();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    public static String getAssetRoot() {
        return "themes";
    }

    public static String getInstalledRoot() {
        return new File(context().getFilesDir(), "themes").getPath();
    }

    public static boolean isReservedTheme(String themeId) {
        return RESERVED_THEMES.contains(themeId);
    }

    /** An installed theme can load when its folder is there. */
    public static boolean canLoad(KeyboardTheme theme) {
        return new File(getInstalledRoot(), theme.themeId).isDirectory();
    }

    public static synchronized KeyboardTheme getCurrentTheme() {
        if (currentTheme == null) {
            currentTheme = createTheme(prefs().getString(PREF_THEME, DEFAULT_THEME));
        }
        return currentTheme;
    }

    private static KeyboardTheme createTheme(String themeId) {
        KeyboardTheme theme = new KeyboardTheme(themeId, 0, context().getPackageName());
        theme.sourceType = canLoad(theme) ? KeyboardTheme.ThemeSource.INSTALLED : KeyboardTheme.ThemeSource.BUILT_IN;
        theme.ensureLoaded();
        return theme;
    }

    /** Makes themeId the keyboard's theme, when it is built in or installed. */
    public static synchronized boolean setCurrentTheme(String themeId) {
        KeyboardTheme theme = new KeyboardTheme(themeId, 0, context().getPackageName());
        if (!isReservedTheme(themeId) && !canLoad(theme)) {
            return false;
        }
        currentTheme = createTheme(themeId);
        prefs().edit().putString(PREF_THEME, themeId).apply();
        EventBus.post(THEME_CHANGED);
        return true;
    }

    public static String getOrientationKey() {
        return context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "style_landscape" : "style_portrait";
    }

    public static String getDeviceKey() {
        return (isSw600Device() || isWideDisplay() ? "sw600" : "default") + "_"
                + getOrientationKey().replace("style_", "");
    }

    public static boolean isSw600Device() {
        return context().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A display at least twice as wide as high. */
    public static boolean isWideDisplay() {
        Configuration c = context().getResources().getConfiguration();
        return c.screenHeightDp > 0 && c.screenWidthDp >= 2 * c.screenHeightDp;
    }

    public static Map<String, Object> copyStyleMap(Map<String, Object> source) {
        LinkedHashMap<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : source.entrySet()) {
            Object value = e.getValue();
            if (value instanceof Map) {
                value = copyStyleMap((Map<String, Object>) value);
            }
            copy.put(e.getKey(), value);
        }
        return copy;
    }

    private static final Map<String, Bitmap> bitmapCache = new HashMap<>();

    /** The image name of theme (its device folder first, then its root), or null. */
    private static synchronized Bitmap loadBitmap(String name, KeyboardTheme theme) {
        if (TextUtils.isEmpty(name) || theme == null) {
            return null;
        }
        String key = theme.themeId + "/" + theme.sourceType + "/" + name;
        if (bitmapCache.containsKey(key)) {
            return bitmapCache.get(key);
        }
        Bitmap bitmap = null;
        String base = theme.getThemePath();
        String device = isSw600Device() || isWideDisplay() ? "sw600" : "default";
        for (String path : new String[]{base + "/" + device + "/" + name, base + "/" + name}) {
            if (theme.sourceType == KeyboardTheme.ThemeSource.BUILT_IN) {
                try (InputStream in = context().getAssets().open(path)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                }
            } else if (new File(path).isFile()) {
                bitmap = BitmapFactory.decodeFile(path);
            }
            if (bitmap != null) {
                break;
            }
        }
        bitmapCache.put(key, bitmap);
        return bitmap;
    }

    public static Drawable loadDrawable(String name, Drawable defaultDrawable, KeyboardTheme theme) {
        Bitmap bitmap = loadBitmap(name, theme);
        return bitmap != null ? new ThemedDrawable(context().getResources(), bitmap) : defaultDrawable;
    }

    public static Drawable loadDrawableForTheme(KeyboardTheme theme, Drawable defaultDrawable, String name) {
        return loadDrawable(name, defaultDrawable, theme);
    }

    public static Drawable getDrawable(String name, Drawable defaultDrawable) {
        return loadDrawable(name, defaultDrawable, getCurrentTheme());
    }

    public static Bitmap getBitmap(String name, Bitmap defaultBitmap) {
        Bitmap bitmap = loadBitmap(name, getCurrentTheme());
        return bitmap != null ? bitmap : defaultBitmap;
    }

    /** A theme image by its name without extension (.png), or null. */
    public Drawable getDrawable(String name) {
        return loadDrawable(name + ".png", null, getCurrentTheme());
    }

    public int getBackgroundColor() {
        return getCurrentTheme().getBackgroundColor();
    }

    public boolean isNightMode() {
        return getCurrentTheme().isDarkBackground();
    }
}
