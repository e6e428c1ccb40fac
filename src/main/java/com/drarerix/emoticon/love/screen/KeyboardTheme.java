/*
 * Holds one keyboard theme: its parsed style configuration, per-key background drawables, text
 * styles and fonts, plus getters that read colours, sizes and shadows out of that configuration.
 * ensureLoaded runs a one-time load in which loadStyles fills themeConfig first, and every later
 * step reads from it, so that order must hold. Lookups go through getValue, which retries a
 * landscape path under the portrait style, and through getTextStyleMap, which overlays landscape
 * text style values onto portrait ones. Key backgrounds come from ThemeManager, with function-key
 * images falling back to text-key images and those to the shared empty default.
 */
package com.drarerix.emoticon.love.screen;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tormerio.inputmethod.theme.bean.ResizeMode;
import com.tormerio.inputmethod.theme.bean.TextStyle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Instances start unloaded: themeConfig is null, keyDrawables is empty and the TextStyle objects
 * hold no theme values until ensureLoaded succeeds.
 */
public final class KeyboardTheme {
    private static HashMap<String, Integer> indexCache = new HashMap<>();
    /**
     * Shared by every theme as the last fallback for key backgrounds and previews;
     * getPreviewMoreDrawable compares against this exact instance by reference.
     */
    protected static Drawable defaultDrawable = EmptyDrawable.getEmptyDrawable();
    private String normalBgPath;
    public String displayName;
    public String keyboardName;
    public String pressedBgName;
    private String spaceBgName;
    private String switchBgName;
    private String textBgName;
    /**
     * Parsed style tree keyed first by orientation ("style_portrait" or "style_landscape"); it
     * stays null if loadStyles found no non-empty source.
     */
    public Map<String, Object> themeConfig;
    public String effectPath;
    private Resources resources;
    /**
     * Lazily loaded originals for the text and func backgrounds; callers only receive new
     * drawables made from their constant state, never these objects.
     */
    private Drawable cachedTextDrawable;
    private Drawable cachedTextPressedDrawable;
    private Drawable cachedFuncPressedDrawable;
    private Drawable cachedFuncDrawable;
    public String clickSoundPath;
    public boolean showPreview = false;
    public boolean hasTrail = false;
    public boolean hasShadow = false;
    public boolean isSplit = false;
    public final int index;
    /**
     * Cleared and refilled by loadDrawables; each load method writes its own fixed integer slot,
     * so a new key kind needs a slot number no other method uses.
     */
    public SparseArray<Drawable> keyDrawables = new SparseArray<>();
    public TextStyle alternatesPressedStyle;
    public TextStyle textKeyStyle;
    public TextStyle alternatesStyle;
    private TextStyle suggestionHighlightedStyle;
    public TextStyle funcKeyPressedStyle;
    public TextStyle funcKeyStyle;
    private TextStyle suggestionStyle;
    public TextStyle textKeyPreviewStyle;
    private TextStyle textKeyHintStyle;
    public TextStyle textKeyPressedStyle;
    /**
     * Set before any loading starts, so a later ensureLoaded call never loads again, even if the
     * first load left themeConfig or drawables empty.
     */
    public boolean initialized = false;
    /**
     * Seeded with four system families on first use through getTypefaces; loadCustomTypeface adds
     * one more entry under the device key.
     */
    private Map<String, Typeface> typefaceCache = new HashMap<>();
    /**
     * Maps a font key (a language prefix or "default") to a font file or font name; filled by
     * loadFonts and read by resolveFontKey.
     */
    private Map<String, String> fontNames = new HashMap<>();
    public final String themeId;
    /**
     * Compared only against ThemeSource.BUILT_IN in this class: that value reads from assets, and
     * every other value reads from the installed root.
     */
    public int sourceType;
    public String currentName;
    private final String ownerName;
    private final String defaultFontName = "default";
    private final String defaultFontKey = "default";
    private Map<String, Object> extraConfig = new HashMap<>();

    /**
     * Loads only when not yet initialized and the theme is reserved, is "custom_theme_common", or
     * ThemeManager.canLoad allows it; otherwise returns the flag unchanged, so a refused theme
     * reports false.
     */
    public boolean ensureLoaded() {
        if (!initialized && (ThemeManager.isReservedTheme(themeId) || themeId.equals("custom_theme_common") || ThemeManager.canLoad(this))) {
            initialized = true;
            // loadStyles must run first because every later step reads themeConfig; loadTextStyles
            // also comes after it so configured colours override the fallback colours loadStyles
            // may write.
            loadStyles();
            loadTextStyles();
            loadFonts();
            resolveEffectPath();
            resolveClickSoundPath();
            loadDrawables();
        }
        return initialized;
    }

    /**
     * Builds <installed root>/<themeId>/audio/<click_sound> whenever the key exists, using the
     * installed root even for built-in themes; without the key clickSoundPath keeps its earlier
     * value.
     */
    private void resolveClickSoundPath() {
        if (themeConfig != null) {
            Object raw = themeConfig.get("click_sound");
            if (raw != null) {
                clickSoundPath = String.format("%s/%s/%s/%s", ThemeManager.getInstalledRoot(), themeId, "audio", raw);
            }
        }
    }

    /**
     * Appends ".p" to the configured name, e.g. effect "snow" gives <installed
     * root>/<themeId>/effect/snow.p; a missing key leaves effectPath as it was.
     */
    private void resolveEffectPath() {
        Object raw = themeConfig != null ? themeConfig.get("effect") : null;
        if (raw != null) {
            effectPath = String.format("%s/%s/%s/%s", ThemeManager.getInstalledRoot(), themeId, "effect", raw + ".p");
        }
    }

    public boolean hasEffectPath() {
        return !TextUtils.isEmpty(effectPath);
    }

    /**
     * Each call writes into the TextStyle object already held in the field, so references handed
     * out before loading see the loaded values.
     */
    private void loadTextStyles() {
        loadTextStyle("text_key", textKeyStyle);
        loadTextStyle("text_key_pressed", textKeyPressedStyle);
        loadTextStyle("text_key_hint", textKeyHintStyle);
        loadTextStyle("text_key_preview", textKeyPreviewStyle);
        loadTextStyle("func_key", funcKeyStyle);
        loadTextStyle("func_key_pressed", funcKeyPressedStyle);
        loadTextStyle("alternates", alternatesStyle);
        loadTextStyle("alternates_pressed", alternatesPressedStyle);
        loadTextStyle("suggestion", suggestionStyle);
        loadTextStyle("suggestion_highlighted", suggestionHighlightedStyle);
    }

    private void loadDrawables() {
        // Clearing first drops drawables from any earlier load before every slot is filled again
        // below.
        keyDrawables.clear();
        loadTextKeyDrawable();
        loadFuncKeyDrawable();
        loadReturnDrawable();
        loadSpaceDrawable();
        loadEmptyDrawable();
        loadSwitchDrawable();
        loadEmojiDrawable();
        loadDeleteDrawable();
        loadShiftDrawables();
        loadAlternatesDrawables();
    }

    /**
     * Only stores the names; no drawable is rebuilt by this call.
     */
    public void setBgNames(String keyboardName, String textBgName, String pressedBgName, String normalBgPath, String spaceBgName, String switchBgName) {
        this.keyboardName = keyboardName;
        this.textBgName = textBgName;
        this.pressedBgName = pressedBgName;
        this.normalBgPath = normalBgPath;
        this.spaceBgName = spaceBgName;
        this.switchBgName = switchBgName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof KeyboardTheme))
            return false;

        KeyboardTheme theme = (KeyboardTheme) o;
        if (themeId != null ? !themeId.equals(theme.themeId) : theme.themeId != null)
            return false;

        return ownerName != null ? ownerName.equals(theme.ownerName) : theme.ownerName == null;

    }

    @Override
    public int hashCode() {
        // Combines the same two fields equals compares with the usual 31 multiplier, treating null
        // as 0.
        int result = themeId != null ? themeId.hashCode() : 0;
        result = 31 * result + (ownerName != null ? ownerName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return ownerName + " " + themeId;
    }

    /**
     * All ten TextStyle objects are created up front because loadTextStyles and the fallback
     * branch of loadStyles write into them instead of replacing them.
     */
    public KeyboardTheme(String themeId, int index, String ownerName) {
        this.resources = MainApplication.getAppContext().getResources();
        this.textKeyStyle = new TextStyle();
        this.textKeyPressedStyle = new TextStyle();
        this.textKeyHintStyle = new TextStyle();
        this.textKeyPreviewStyle = new TextStyle();
        this.funcKeyStyle = new TextStyle();
        this.funcKeyPressedStyle = new TextStyle();
        this.alternatesStyle = new TextStyle();
        this.alternatesPressedStyle = new TextStyle();
        this.suggestionStyle = new TextStyle();
        this.suggestionHighlightedStyle = new TextStyle();
        this.themeId = themeId;
        this.currentName = themeId;
        this.index = index;
        this.ownerName = ownerName;
    }

    private void loadTextStyle(String fieldName, TextStyle textStyle) {
        // Reads themeConfig[orientation]["text_style"][fieldName]; the array is built fresh per
        // call because getValue may rewrite a landscape entry to portrait in place.
        this.applyStyleMap(textStyle, (Map) this.getValue(this.themeConfig, new String[]{ThemeManager.getOrientationKey(), "text_style", fieldName}));
    }

    // Copies map entries onto the public fields of the target object by name, recursing into nested objects
    private void applyStyleMap(Object result, Object t) {
        // A null node leaves the target untouched, and a node that is not a Map is ignored without
        // any error.
        if (t != null) {
            try {
                Class e = result.getClass();
                if (Map.class.isAssignableFrom(t.getClass())) {
                    Map m = (Map) t;
                    Iterator iterator = m.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Entry entry = (Entry) iterator.next();
                        String key = (String) entry.getKey();
                        Object value = entry.getValue();
                        // getField sees only public fields; a key with no such field throws, and
                        // the outer catch then ends the whole loop, so entries after it are not
                        // applied.
                        Field field = e.getField(key);
                        // Any field that is not primitive, boxed or String gets a fresh instance
                        // from its no-arg constructor, replacing the old value, and the nested map
                        // is applied to it recursively.
                        if (!field.getType().isPrimitive() && !isSimpleType(field.getType()) && field.getType() != String.class) {
                            Object nestResult = field.getType().newInstance();
                            field.set(result, nestResult);
                            this.applyStyleMap(nestResult, value);
                        } else {
                            field.setAccessible(true);
                            // serialVersionUID is skipped so a config entry of that name can never
                            // be written.
                            if (!field.getName().equals("serialVersionUID")) {
                                try {
                                    // String fields take toString of any value, e.g. a number 12
                                    // becomes "12"; other types must accept the value as is, and a
                                    // mismatch or a null value fails only this entry.
                                    if (field.getType() == String.class) {
                                        field.set(result, value.toString());
                                    } else {
                                        field.set(result, value);
                                    }
                                } catch (Exception ex) {
                                    ThrowableExtension.printStackTrace(ex);
                                }
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        }
    }

    /**
     * Boxed wrappers count as simple so they are set directly instead of being instantiated and
     * recursed into like nested style objects.
     */
    private static boolean isSimpleType(Class clazz) {
        return clazz.equals(Boolean.class) || clazz.equals(Integer.class) || clazz.equals(Character.class) || clazz.equals(Byte.class) || clazz.equals(Short.class) || clazz.equals(Double.class) || clazz.equals(Long.class) || clazz.equals(Float.class);
    }

    private void loadAlternatesDrawables() {
        // A StateListDrawable uses the first state set that matches, so the specific state is
        // added before the empty set, which matches every state.
        StateListDrawable drawable = new StateListDrawable();
        // Missing images fall back to defaultDrawable directly, not to the text or func
        // backgrounds.
        Drawable selected = ThemeManager.loadDrawableForTheme(this, defaultDrawable, "key_alternates_selection_bg.png");
        drawable.addState(new int[]{16842919}, selected);

        Drawable normal = ThemeManager.loadDrawableForTheme(this, defaultDrawable, "key_morekeys_bg.png");
        drawable.addState(new int[0], normal);
        keyDrawables.put(12, drawable);
    }

    private void loadTextKeyDrawable() {
        // Text keys fall back to the cached text images, which in turn fall back to
        // defaultDrawable.
        Drawable drawable = this.buildTextStateDrawable("key_text_bg.png", "key_text_bg_pressed.png");
        this.keyDrawables.put(1, drawable);
    }

    private void loadFuncKeyDrawable() {
        // Func keys fall back to the func images, which fall back to the text images, so a theme
        // with only text backgrounds still styles function keys.
        Drawable drawable = this.buildFuncStateDrawable("key_func_bg.png", "key_func_bg_pressed.png");
        this.keyDrawables.put(2, drawable);
    }

    private Drawable buildTextStateDrawable(String normalName, String pressedName) {
        return this.buildStateDrawable(normalName, pressedName, this.getTextDrawable(), this.getTextPressedDrawable());
    }

    private Drawable getFuncDrawable() {
        if (this.cachedFuncDrawable == null) {
            // Uses the text background as fallback, giving the chain func image, then text image,
            // then defaultDrawable.
            this.cachedFuncDrawable = ThemeManager.loadDrawable("key_func_bg.png", this.getTextDrawable(), this);
        }

        // A new drawable from the cached constant state per call keeps keys from sharing bounds or
        // state with each other.
        return this.cachedFuncDrawable.getConstantState().newDrawable();
    }

    private Drawable getFuncPressedDrawable() {
        if (this.cachedFuncPressedDrawable == null) {
            // Same fallback chain as the unpressed func image, but through the pressed text
            // background.
            this.cachedFuncPressedDrawable = ThemeManager.loadDrawable("key_func_bg_pressed.png", this.getTextPressedDrawable(), this);
        }

        return this.cachedFuncPressedDrawable.getConstantState().newDrawable();
    }

    private Drawable getTextDrawable() {
        if (this.cachedTextDrawable == null) {
            this.cachedTextDrawable = ThemeManager.loadDrawable("key_text_bg.png", defaultDrawable, this);
        }

        return this.cachedTextDrawable.getConstantState().newDrawable();
    }

    private Drawable getTextPressedDrawable() {
        if (this.cachedTextPressedDrawable == null) {
            this.cachedTextPressedDrawable = ThemeManager.loadDrawable("key_text_bg_pressed.png", defaultDrawable, this);
        }

        return this.cachedTextPressedDrawable.getConstantState().newDrawable();
    }

    private void loadReturnDrawable() {
        // Return, switch, emoji and delete keys all use the func fallback chain through
        // buildFuncStateDrawable.
        Drawable drawable = this.buildFuncStateDrawable("key_return_bg.png", "key_return_bg_pressed.png");
        this.keyDrawables.put(5, drawable);
    }

    private void loadEmptyDrawable() {
        // Builds from empty names with defaultDrawable as both fallbacks.
        Drawable drawable = this.buildStateDrawable("", "", defaultDrawable, defaultDrawable);
        this.keyDrawables.put(10, drawable);
    }

    private void loadEmojiDrawable() {
        Drawable drawable = this.buildFuncStateDrawable("key_emoji_bg.png", "key_emoji_bg_pressed.png");
        this.keyDrawables.put(14, drawable);
    }

    private void loadSwitchDrawable() {
        Drawable drawable = this.buildFuncStateDrawable("key_switch_bg.png", "key_switch_bg_pressed.png");
        this.keyDrawables.put(13, drawable);
    }

    private void loadSpaceDrawable() {
        // Space falls back to the text images, unlike the other special keys, which fall back to
        // the func images.
        Drawable drawable = this.buildTextStateDrawable("key_space_bg.png", "key_space_bg_pressed.png");
        this.keyDrawables.put(6, drawable);
    }

    private void loadShiftDrawables() {
        // Each shift image falls back to the one before: plain shift to the func background,
        // shifted to plain shift, locked to shifted; these are single drawables with no pressed
        // state.
        Drawable lightDrawable = ThemeManager.loadDrawable("key_shift_bg.png", this.getFuncDrawable(), this);
        Drawable lightLockedDrawable = ThemeManager.loadDrawable("key_shift_shifted_bg.png", lightDrawable, this);
        Drawable lockedDrawable = ThemeManager.loadDrawable("key_shift_locked_bg.png", lightLockedDrawable, this);
        this.keyDrawables.put(7, lightDrawable);
        this.keyDrawables.put(9, lightLockedDrawable);
        this.keyDrawables.put(8, lockedDrawable);
    }

    private void loadDeleteDrawable() {
        Drawable drawable = this.buildFuncStateDrawable("key_delete_bg.png", "key_delete_bg_pressed.png");
        this.keyDrawables.put(11, drawable);
    }

    /**
     * Looks up image_resize_style for the image's base name, walking up to shorter "_bg" names
     * when nothing is configured, and returns a ResizeMode.
     */
    public ResizeMode resolveResizeMode(String resource) {
        while (true) {
            float scale = DisplayUtils.getDensity();
            String resourceName = resource.replaceAll("@.*", "").replaceAll("\\..*", "");
            Map resizeStyle = (Map) this.getValue(this.themeConfig, new String[]{ThemeManager.getOrientationKey(), "image_resize_style", resourceName});
            String resizeMode = (String) getValue(resizeStyle, new String[]{"resize_mode"});
            // Sizes are multiplied by screen density, e.g. a width of 10 at density 2 gives 20;
            // missing sizes count as 0.
            float cw = DataConverter.toFloat(DataConverter.getValueOr(Integer.valueOf(0), resizeStyle, "content_area_size", "width"), Float.valueOf(0.0F)).floatValue() * scale;
            float ch = DataConverter.toFloat(DataConverter.getValueOr(Integer.valueOf(0), resizeStyle, "content_area_size", "height"), Float.valueOf(0.0F)).floatValue() * scale;
            float cw2 = DataConverter.toFloat(DataConverter.getValueOr(Integer.valueOf(0), resizeStyle, "stretchable_area_size", "width"), Float.valueOf(0.0F)).floatValue() * scale;
            float ch2 = DataConverter.toFloat(DataConverter.getValueOr(Integer.valueOf(0), resizeStyle, "stretchable_area_size", "height"), Float.valueOf(0.0F)).floatValue() * scale;
            if (!TextUtils.isEmpty(resizeMode)) {
                // With a mode configured but no stretchable size, a 2 by 2 stretchable area is
                // used instead.
                if (ch2 == 0.0F && cw2 == 0.0F) {
                    cw2 = 2.0F;
                    ch2 = 2.0F;
                }

                return new ResizeMode(resizeMode, cw, ch, cw2, ch2);
            }

            // Without a configured mode, names lacking "_bg" are centred, and names ending in a
            // bare "_bg" use resizableFitXYUsingStretch.
            if (!resourceName.contains("_bg")) {
                return new ResizeMode("center");
            }

            if (!resourceName.contains("_bg_")) {
                return new ResizeMode("resizableFitXYUsingStretch");
            }

            // Drops the last underscore segment and retries, so "key_space_bg_pressed" falls back
            // to the "key_space_bg" settings; each pass shortens the name, so the loop ends once
            // no "_bg_" remains.
            resource = resourceName.substring(0, resourceName.lastIndexOf("_"));
        }
    }

    /**
     * The pressed image is registered under a specific state and the normal image under the empty
     * set, which the StateListDrawable only reaches when the first does not match.
     */
    private Drawable buildStateDrawable(String normalIcon, String pressedIcon, Drawable normalDefault, Drawable pressedDefault) {
        Drawable normal = ThemeManager.loadDrawable(normalIcon, normalDefault, this);
        Drawable pressed = ThemeManager.loadDrawable(pressedIcon, pressedDefault, this);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{16842919}, pressed);
        drawable.addState(new int[0], normal);
        return drawable;
    }

    private Drawable buildFuncStateDrawable(String normalIcon, String pressedIcon) {
        return this.buildStateDrawable(normalIcon, pressedIcon, this.getFuncDrawable(), this.getFuncPressedDrawable());
    }

    /**
     * Tries sources in turn and stops at the first non-empty map: the theme's own config, then the
     * current theme's asset config, then the shared external-root config.
     */
    private void loadStyles() {
        Map map;
        // Installed themes read from the file system, the .kc file first and the .yaml file if
        // that is missing or empty.
        if (!this.themeId.equals("custom_theme_common") && this.sourceType != ThemeSource.BUILT_IN) {
            map = readThemeFile(this.buildInstalledPath(1), 1, 1);
            if (map == null || map.size() == 0) {
                map = readThemeFile(this.buildInstalledPath(0), 0, 1);
            }
        } else {
            String path;
            // "custom_theme_common" reads the shared external-root file (storage type 1); built-in
            // themes read from assets (storage type 0).
            if (this.themeId.equals("custom_theme_common")) {
                path = buildFilePath(1);
            } else {
                path = this.buildAssetPath(1);
            }

            map = readThemeFile(path, 1, this.themeId.equals("custom_theme_common") ? 1 : 0);
            if (map == null || map.size() == 0) {
                if (this.themeId.equals("custom_theme_common")) {
                    path = buildFilePath(0);
                } else {
                    path = this.buildAssetPath(0);
                }

                map = readThemeFile(path, 0, this.themeId.equals("custom_theme_common") ? 1 : 0);
            }
        }

        // Debug builds only report the failure to analytics; loading goes on with the fallbacks
        // either way.
        if (map == null || map.size() == 0) {
            if (ContextSource.isDebuggable()) {
                String themeName = this.themeId != null ? this.themeId : "null";
                boolean isBuiltIn = "custom_theme_common".equals(this.themeId) || this.sourceType == ThemeSource.BUILT_IN;
                boolean mapIsNull = map == null;
                Analytics2.logEvent("theme_name", themeName);
                Analytics2.logEvent("theme_is_build_in", isBuiltIn);
                Analytics2.logEvent("theme_map_is_null", mapIsNull);
                Analytics2.logEvent(new IllegalStateException("exception_load_theme_failure"));
            }

            map = loadCurrentThemeMap();
            if (map == null || map.size() == 0) {
                if (ContextSource.isDebuggable()) {
                    KeyboardTheme currentTheme = ThemeManager.getCurrentTheme();
                    String themeName = currentTheme != null && currentTheme.themeId != null ? currentTheme.themeId : "null";
                    boolean mapIsNull = map == null;
                    Analytics2.logEvent("theme_name", themeName);
                    Analytics2.logEvent("theme_map_is_null", mapIsNull);
                    Analytics2.logEvent(new IllegalStateException("exception_load_default_build_in_theme_failure"));
                }

                // Last resort is the shared external-root config; when it loads, several text
                // colours are set here and func_bar_button_color is added to the portrait section.
                map = loadBuiltInTheme();
                if (map != null && map.size() > 0) {
                    String whiteColor = ColorUtils.toHexString(-1);
                    this.textKeyStyle.text_color = whiteColor;
                    this.textKeyPressedStyle.text_color = whiteColor;
                    this.funcKeyStyle.text_color = whiteColor;
                    String blackColor = ColorUtils.toHexString(-16777216);
                    this.textKeyPreviewStyle.text_color = blackColor;
                    int alpha = ColorUtils.getSemiTransparentWhite();
                    String hintTextColor = ColorUtils.toHexString(alpha);
                    this.textKeyHintStyle.text_color = hintTextColor;
                    // Edits go into a copy so the map just read is not changed; a missing portrait
                    // section is created so the button colour always has a place.
                    LinkedHashMap styleMap = copyMap(map);
                    Object portraitStyle = (Map) styleMap.get("style_portrait");
                    if (portraitStyle == null) {
                        portraitStyle = new HashMap();
                    }

                    ((Map) portraitStyle).put("func_bar_button_color", "#ffffffff");
                    styleMap.put("style_portrait", portraitStyle);
                    map = styleMap;
                } else if (ContextSource.isDebuggable()) {
                    Analytics2.logEvent(new IllegalStateException("exception_load_custom_theme_config_failure"));
                }
            }
        }

        // A null or empty map gives null here, leaving themeConfig null for every later lookup.
        this.themeConfig = this.applyThemeMap(map);
    }

    /**
     * Reads the current theme's config from assets in the same device directory, .kc then .yaml;
     * returns null when there is no current theme or its id is empty.
     */
    private static Map<String, Object> loadCurrentThemeMap() {
        Map result = null;
        KeyboardTheme currentTheme = ThemeManager.getCurrentTheme();
        if (currentTheme != null && !TextUtils.isEmpty(currentTheme.themeId)) {
            String device = resolveDeviceDir();
            String configFile = fileNameFor(1);
            result = readThemeFile(String.format("%s/%s/%s/%s", ThemeManager.getAssetRoot(), currentTheme.themeId, device, configFile), 1, 0);
            if (result == null || result.size() == 0) {
                result = readThemeFile(String.format("%s/%s/%s/%s", ThemeManager.getAssetRoot(), currentTheme.themeId, device, fileNameFor(0)), 0, 0);
            }
        }

        return result;
    }

    private static Map<String, Object> loadBuiltInTheme() {
        // Same .kc then .yaml order, reading from the shared external-root path on the file
        // system.
        Map result = readThemeFile(buildFilePath(1), 1, 1);
        if (result == null || result.size() == 0) {
            result = readThemeFile(buildFilePath(0), 0, 1);
        }

        return result;
    }

    // storageType 0 reads from assets, anything else from the file system; format 1 is a .kc file, otherwise yaml
    private static Map readThemeFile(String path, int format, int storageType) {
        Map result = null;
        Object stream = null;
        // An open failure is logged and leaves stream null, so the method returns null for a
        // missing file.
        switch (storageType) {
            case 0:
                try {
                    stream = MainApplication.getAppContext().getAssets().open(path);
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                }
                break;
            default:
                try {
                    stream = new FileInputStream(path);
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                }
        }

        if (stream != null) {
            // Format 1 goes through StickerParser; any other value through DataConverter.readMap,
            // so either parser's result is returned as is.
            switch (format) {
                case 1:
                    result = StickerParser.parse((InputStream) stream);
                    break;
                default:
                    result = DataConverter.readMap((InputStream) stream, Boolean.valueOf(false));
            }

            // The stream is closed once parsing returns; a close failure is only logged and the
            // parsed map is still returned.
            if (stream != null) {
                try {
                    ((InputStream) stream).close();
                } catch (IOException ex) {
                    ThrowableExtension.printStackTrace(ex);
                }
            }
        }

        return result;
    }

    /**
     * No theme id in this path, so every caller reads the same per-device file, e.g. <external
     * root>/sw600/style.kc.
     */
    private static String buildFilePath(int format) {
        String device = resolveDeviceDir();
        String configFile = fileNameFor(format);
        return StorageUtils.getExternalRoot() + File.separator + device + File.separator + configFile;
    }

    private String buildAssetPath(int format) {
        String device = resolveDeviceDir();
        String configFile = fileNameFor(format);
        // Gives <asset root>/<themeId>/<device dir>/<style file>, opened through the asset
        // manager.
        return String.format("%s/%s/%s/%s", ThemeManager.getAssetRoot(), this.themeId, device, configFile);
    }

    private String buildInstalledPath(int format) {
        String device = resolveDeviceDir();
        String configFile = fileNameFor(format);
        // Gives <installed root>/<themeId>/<device dir>/<style file>, opened as a plain file.
        return String.format("%s/%s/%s/%s", ThemeManager.getInstalledRoot(), this.themeId, device, configFile);
    }

    private static String fileNameFor(int format) {
        String configFile;
        // Format 1 maps to "style.kc"; every other value maps to "style.yaml".
        switch (format) {
            case 1:
                configFile = "style.kc";
                break;
            default:
                configFile = "style.yaml";
        }

        return configFile;
    }

    private static String resolveDeviceDir() {
        // Either a sw600 device or a wide display selects the "sw600" directory; everything else
        // uses "default".
        return ThemeManager.isSw600Device() || ThemeManager.isWideDisplay() ? "sw600" : "default";
    }

    public String getThemePath() {
        String basePath;
        // Only BUILT_IN themes live under the asset root; all other source types resolve to the
        // installed root.
        if (this.sourceType == ThemeSource.BUILT_IN) {
            basePath = ThemeManager.getAssetRoot() + "/" + this.themeId;
        } else {
            basePath = ThemeManager.getInstalledRoot() + "/" + this.themeId;
        }

        return basePath;
    }

    /**
     * Works on a copy and fills landscape with every portrait entry it lacks, so landscape lookups
     * find portrait values without a retry.
     */
    private Map applyThemeMap(Map themeMap) {
        LinkedHashMap result = null;
        if (themeMap != null && themeMap.size() > 0) {
            result = copyMap(themeMap);
            Map portraitStyle = (Map) result.get("style_portrait");
            Map landscapeStyle = (Map) result.get("style_landscape");
            if (portraitStyle != null && landscapeStyle != null) {
                this.mergeMaps(portraitStyle, landscapeStyle);
            }
        }

        return result;
    }

    /**
     * Copies two levels: each top-level map becomes a new LinkedHashMap, but maps nested deeper
     * are the same objects as in source, so edits to them reach the source.
     */
    private static LinkedHashMap copyMap(Map source) {
        LinkedHashMap result = new LinkedHashMap();
        Iterator iterator = source.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            Object of = entry.getValue();
            Object nestedResult;
            if (of instanceof Map) {
                nestedResult = new LinkedHashMap();
                ((LinkedHashMap) nestedResult).putAll((Map) of);
                result.put(entry.getKey(), nestedResult);
            } else {
                result.put(entry.getKey(), of);
            }
        }

        return result;
    }

    /**
     * Adds to fallback only keys it lacks, so existing landscape values always win, e.g. portrait
     * {a:1, b:2} merged into landscape {b:3} gives {b:3, a:1}.
     */
    private void mergeMaps(Map primary, Map fallback) {
        Iterator iterator = primary.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            Object key = entry.getKey();
            Object val = entry.getValue();
            if (!(val instanceof Map)) {
                if (!fallback.containsKey(key)) {
                    fallback.put(key, val);
                }
            } else if (!fallback.containsKey(key)) {
                Map resultMap = new LinkedHashMap();
                fallback.put(key, resultMap);
                this.mergeMaps((Map) val, resultMap);
            } else {
                Map resultMap1 = new LinkedHashMap();
                resultMap1.putAll((Map) fallback.get(key));
                this.mergeMaps((Map) val, resultMap1);
            }
        }

    }

    private void loadFonts() {
        // Reads the top-level "fonts" section, not one under an orientation key.
        Map fonts = (Map) DataConverter.getValue(this.themeConfig, "fonts");
        if (fonts != null && fonts.size() > 0) {
            for (String key : (Set<String>) fonts.keySet()) {
                switch (key) {
                    case "default":
                        // The "default" entry is resolved with getFontName, giving a file name, a
                        // font name, or "default".
                        this.fontNames.put("default", this.getDefaultFontName());
                        break;
                    case "exception_languages":
                        // Each listed language is mapped to "default", so resolveFontKey picks
                        // "default" as its file name for those languages.
                        List<String> languages = this.getExceptionLanguages();
                        if (languages != null) {
                            for (String language : languages) {
                                this.fontNames.put(language, "default");
                            }
                        }
                        break;
                    default:
                        // Every other key, such as a language prefix, maps to the name getFontName
                        // derives from its entry.
                        this.fontNames.put(key, getFontName(fonts.get(key)));
                }
            }
        }
    }

    private String getDefaultFontName() {
        return getFontName(DataConverter.getValue(this.themeConfig, "fonts", "default"));
    }

    private List<String> getExceptionLanguages() {
        return (List) DataConverter.getValueOr((Object) null, this.themeConfig, new String[]{"fonts", "exception_languages"});
    }

    /**
     * font_file is checked after font_name, so it wins, e.g. {font_name: "A", font_file: "b.ttf"}
     * gives "b.ttf"; a non-map or empty map gives "default".
     */
    private static String getFontName(Object obj) {
        String name = "default";
        if (obj != null && obj instanceof Map) {
            Map fontMap = (Map) obj;
            if (fontMap != null && fontMap.size() > 0) {
                Object value = fontMap.get("font_file");
                Object nameValue = fontMap.get("font_name");
                if (nameValue != null) {
                    name = nameValue.toString();
                }

                if (value != null) {
                    name = value.toString();
                }
            }
        }

        return name;
    }

    private Map<String, Typeface> getTypefaces() {
        // Seeding only when empty means entries added later by putTypeface are kept.
        if (this.typefaceCache.size() == 0) {
            this.typefaceCache.put("sans-serif", Typeface.SANS_SERIF);
            this.typefaceCache.put("serif", Typeface.SERIF);
            this.typefaceCache.put("monospace", Typeface.MONOSPACE);
            this.typefaceCache.put("system", Typeface.DEFAULT);
        }

        return this.typefaceCache;
    }

    private void putTypeface(String key, Typeface value) {
        Map typefaces = this.getTypefaces();
        typefaces.put(key, value);
    }

    public Typeface getTypefaceFromMap(Map<String, Object> map) {
        // A null map or a missing font_name gives Typeface.DEFAULT.
        Typeface typeface = Typeface.DEFAULT;
        if (map != null) {
            Object tmp = map.get("font_name");
            if (tmp != null) {
                typeface = this.getTypeface(tmp.toString());
            }
        }

        return typeface;
    }

    public Typeface getTypeface(String fontName) {
        Typeface tf;
        // "custom", in any letter case, always loads from disk again; other names match only the
        // seeded families or an entry stored under the device key, else Typeface.DEFAULT.
        if ("custom".equalsIgnoreCase(fontName)) {
            tf = this.loadCustomTypeface();
        } else if (this.getTypefaces().containsKey(fontName)) {
            tf = this.getTypefaces().get(fontName);
        } else {
            tf = Typeface.DEFAULT;
        }

        return tf;
    }

    private Typeface loadCustomTypeface() {
        String fontFileName = this.resolveFontKey();
        Typeface tf;
        if (this.sourceType == ThemeSource.BUILT_IN) {
            tf = TypefaceLoader.loadTypeface("fromAsset", fontFileName, ThemeManager.getAssetRoot() + String.format("/%s/%s/%s", this.themeId, "fonts", fontFileName));
        } else {
            tf = TypefaceLoader.loadTypeface("fromFile", fontFileName, ThemeManager.getInstalledRoot() + String.format("/%s/%s/%s", this.themeId, "fonts", fontFileName));
        }

        // A failed load falls back to Typeface.DEFAULT so callers never get null.
        if (tf == null) {
            tf = Typeface.DEFAULT;
        }

        // Stored under the full device key, so getTypeface can return it later when asked by that
        // key.
        this.putTypeface(ThemeManager.getDeviceKey(), tf);
        return tf;
    }

    private String resolveFontKey() {
        // Keeps the device key up to its first underscore, e.g. "ab_cd" gives "ab", and looks that
        // up before falling back to the "default" entry.
        String key = ThemeManager.getDeviceKey().replaceAll("_.*", "");
        String fontFileName = this.fontNames.get(key);
        if (TextUtils.isEmpty(fontFileName)) {
            fontFileName = this.fontNames.get(this.defaultFontKey);
        }

        return fontFileName;
    }

    public Map<String, Object> getTextStyleMap(String styleKey) {
        Map result;
        // In landscape, starts from a copy of the portrait style and replaces only keys portrait
        // also has, so keys found only in landscape are dropped.
        String orientationKey = ThemeManager.getOrientationKey();
        if ("style_landscape".equals(orientationKey)) {
            Map landscapeStyle = (Map) DataConverter.getValue(this.themeConfig, new String[]{orientationKey, "text_style", styleKey});
            result = (Map) DataConverter.getValue(this.themeConfig, new String[]{"style_portrait", "text_style", styleKey});
            // If only portrait exists, portrait is returned; if portrait is missing, null is
            // returned even when a landscape style exists.
            if (landscapeStyle != null && result != null) {
                Map mergedStyle = ThemeManager.copyStyleMap(result);
                Iterator iterator = mergedStyle.entrySet().iterator();

                while (iterator.hasNext()) {
                    Entry entry = (Entry) iterator.next();
                    String key = (String) entry.getKey();
                    if (landscapeStyle.containsKey(key)) {
                        mergedStyle.put(key, landscapeStyle.get(key));
                    }
                }

                result = mergedStyle;
            }
        } else {
            // Portrait lookups go through getValue, which never rewrites anything here since the
            // path holds no landscape entry.
            result = (Map) this.getValue(this.themeConfig, new String[]{orientationKey, "text_style", styleKey});
        }

        return (Map<String, Object>) result;
    }

    public static Integer getInteger(Integer defaultVal, Map<String, Object> map, String... path) {
        Integer result;
        // An empty path returns the default without any lookup; otherwise DataConverter.parseColor
        // converts the value with the same default.
        if (path.length == 0) {
            result = defaultVal;
        } else {
            Object tmp = getValue(map, path);
            result = DataConverter.parseColor(tmp, defaultVal);
        }

        return result;
    }

    public static Float getFloatValue(Float defaultVal, Map<String, Object> map, String... path) {
        Float result;
        if (path.length == 0) {
            result = defaultVal;
        } else {
            Object tmp = getValue(map, path);
            // Same empty-path rule, but the value goes through DataConverter.toDimension.
            result = DataConverter.toDimension(tmp, defaultVal);
        }

        return result;
    }

    public static Float getFloatOr(float defaultVal, Map<String, Object> map, String... path) {
        // Expects a String, strips one trailing "p", then parses a percentage or a plain float,
        // e.g. "45%" gives 0.45 and "12p" gives 12.0.
        String value = getValue(map, path);
        Float result;
        if (value == null) {
            result = defaultVal;
        } else {
            if (value.endsWith("p")) {
                value = value.substring(0, value.length() - 1);
            }

            if (value.endsWith("%")) {
                // The percent parse uses English rules; if it fails, the default-locale number
                // format is tried on the same text, and a second failure returns null.
                try {
                    result = NumberFormat.getPercentInstance(Locale.ENGLISH).parse(value).floatValue();
                } catch (Exception ex) {
                    try {
                        result = NumberFormat.getInstance().parse(value).floatValue();
                    } catch (ParseException parseEx) {
                        result = null;
                    }
                }
            } else {
                result = Float.valueOf(Float.parseFloat(value));
            }
        }

        return result;
    }

    private static Float getFloatWithDefault(Float defaultVal, Map<String, Object> map, String... path) {
        // Unlike getFloatOr, conversion here goes through DataConverter.toFloat with the boxed
        // default.
        Object tmp = getValue(map, path);
        return DataConverter.toFloat(tmp, defaultVal);
    }

    // Falls back to the portrait style when nothing is found under the landscape style
    public static <T> T getValue(Map<String, Object> map, String... path) {
        Object obj = DataConverter.getValue(map, path);
        // Rewrites the caller's array in place, so a reused path array keeps pointing at portrait
        // afterwards; only the first landscape entry is swapped before the single retry.
        if (obj == null && path != null) {
            for (int i = 0; i < path.length; ++i) {
                if ("style_landscape".equals(path[i])) {
                    path[i] = "style_portrait";
                    break;
                }
            }

            obj = (T) DataConverter.getValue(map, path);
        }

        return (T) obj;
    }

    public float getTextKeyFontSize(float defaultVal) {
        // The font size can be a percentage string, e.g. "45%" gives 0.45, or a number with an
        // optional trailing "p".
        Map textKeyStyle = this.getTextStyleMap("text_key");
        return getFloatOr(defaultVal, textKeyStyle, new String[]{"font_size"});
    }

    public float getFuncKeyFontSize(float defaultVal) {
        Map funcKeyStyle = this.getTextStyleMap("func_key");
        return getFloatOr(defaultVal, funcKeyStyle, new String[]{"font_size"});
    }

    public static float getKeyboardHeight() {
        // Measures with the current keyboard view's height minus one vertical gap and returns the
        // key height the measurement produces.
        DrawParams params = new DrawParams();
        Keyboard keyboard = PreferenceHub.getInstance().keyboardView.getKeyboard();
        params.measure(keyboard.height - keyboard.verticalGap, PreferenceHub.getInstance().keyboardView.getKeyVisualAttribute());
        return params.keyHeight;
    }

    public float getTextKeyHintFontSize(float defaultVal) {
        Map textKeyHintStyle = this.getTextStyleMap("text_key_hint");
        return getFloatOr(defaultVal, textKeyHintStyle, new String[]{"font_size"});
    }

    public int getTextKeyColor(int defaultVal) {
        Map textKeyStyle = this.getTextStyleMap("text_key");
        return getInteger(Integer.valueOf(defaultVal), textKeyStyle, new String[]{"text_color"}).intValue();
    }

    public int getTextKeyPressedColor(int defaultVal) {
        Map textKeyPressedStyle = this.getTextStyleMap("text_key_pressed");
        return getInteger(Integer.valueOf(defaultVal), textKeyPressedStyle, new String[]{"text_color"}).intValue();
    }

    public float getTextKeyShadowRadius(float defaultVal) {
        Map textKeyStyle = this.getTextStyleMap("text_key");
        return getFloatWithDefault(Float.valueOf(defaultVal), textKeyStyle, new String[]{"shadow_radius"}).floatValue();
    }

    public int getTextKeyShadowColor(int defaultVal) {
        Map textKeyStyle = this.getTextStyleMap("text_key");
        return getInteger(Integer.valueOf(defaultVal), textKeyStyle, new String[]{"shadow_color"}).intValue();
    }

    public float getTextKeyShadowOffsetX(float defaultVal) {
        Map textKeyStyle = this.getTextStyleMap("text_key");
        // Shadow offsets are read through toDimension and then converted with dpToPx, so the
        // default passed in also goes through dpToPx.
        return DataConverter.dpToPx(getFloatValue(Float.valueOf(defaultVal), textKeyStyle, new String[]{"shadow_offset", "x"}).floatValue());
    }

    public float getTextKeyShadowOffsetY(float defaultVal) {
        Map textKeyStyle = this.getTextStyleMap("text_key");
        return DataConverter.dpToPx(getFloatValue(Float.valueOf(defaultVal), textKeyStyle, new String[]{"shadow_offset", "y"}).floatValue());
    }

    public float getFuncKeyShadowRadius(float defaultVal) {
        Map funcKeyStyle = this.getTextStyleMap("func_key");
        return getFloatWithDefault(Float.valueOf(defaultVal), funcKeyStyle, new String[]{"shadow_radius"}).floatValue();
    }

    public int getFuncKeyShadowColor(int defaultVal) {
        Map funcKeyStyle = this.getTextStyleMap("func_key");
        return getInteger(Integer.valueOf(defaultVal), funcKeyStyle, new String[]{"shadow_color"}).intValue();
    }

    public float getFuncKeyShadowOffsetX(float defaultVal) {
        Map funcKeyStyle = this.getTextStyleMap("func_key");
        return DataConverter.dpToPx(getFloatValue(Float.valueOf(defaultVal), funcKeyStyle, new String[]{"shadow_offset", "x"}).floatValue());
    }

    public float getFuncKeyShadowOffsetY(float defaultVal) {
        Map funcKeyStyle = this.getTextStyleMap("func_key");
        return DataConverter.dpToPx(getFloatValue(Float.valueOf(defaultVal), funcKeyStyle, new String[]{"shadow_offset", "y"}).floatValue());
    }

    public int getFuncKeyTextColor(int defaultVal) {
        Map funcKeyStyle = this.getTextStyleMap("func_key");
        return getInteger(Integer.valueOf(defaultVal), funcKeyStyle, new String[]{"text_color"}).intValue();
    }

    public int getFuncKeyDefaultTextColor() {
        // Uses the key view's defaultTextColor as the fallback when the func key style has no
        // text_color.
        return this.getFuncKeyTextColor(PreferenceHub.getInstance().keyboardView.getKeyVisualAttribute().defaultTextColor);
    }

    public int getTextKeyHintColor(int defaultVal) {
        Map textKeyHintStyle = this.getTextStyleMap("text_key_hint");
        return getInteger(Integer.valueOf(defaultVal), textKeyHintStyle, new String[]{"text_color"}).intValue();
    }

    public int getTextKeyPreviewColor(int defaultVal) {
        Map textKeyPreviewStyle = this.getTextStyleMap("text_key_preview");
        return getInteger(Integer.valueOf(defaultVal), textKeyPreviewStyle, new String[]{"text_color"}).intValue();
    }

    public int getSuggestionColor(int defaultVal) {
        Map suggestionStyle = this.getTextStyleMap("suggestion");
        return getInteger(Integer.valueOf(defaultVal), suggestionStyle, new String[]{"text_color"}).intValue();
    }

    public float getSuggestionFontSize() {
        Map suggestionStyle = this.getTextStyleMap("suggestion");
        // Without a configured font_size the suggestion size falls back to 0.45.
        return getFloatOr(0.45F, suggestionStyle, new String[]{"font_size"});
    }

    public int getSuggestionHighlightedColor(int defaultVal) {
        Map suggestionHighlightedStyle = this.getTextStyleMap("suggestion_highlighted");
        return getInteger(Integer.valueOf(defaultVal), suggestionHighlightedStyle, new String[]{"text_color"}).intValue();
    }

    public int getGestureTrailColor(int defaultVal) {
        // Reads straight from the orientation section, with getValue's portrait retry, rather than
        // from a text style map.
        return getInteger(Integer.valueOf(defaultVal), this.themeConfig, new String[]{ThemeManager.getOrientationKey(), "gesture_trail_color"}).intValue();
    }

    public int getGesturePreviewBackgroundColor() {
        // Defaults apply when the key is missing in both the orientation section and the portrait
        // retry.
        return getInteger(Integer.valueOf(-1), this.themeConfig, new String[]{ThemeManager.getOrientationKey(), "gesture_floating_preview_background_color"}).intValue();
    }

    public int getGesturePreviewTextColor() {
        return getInteger(Integer.valueOf(-16777216), this.themeConfig, new String[]{ThemeManager.getOrientationKey(), "gesture_floating_preview_text_color"}).intValue();
    }

    public float getPreviewMargin() {
        // A missing margin is 0 before conversion, so it stays 0 after dpToPx.
        return DataConverter.dpToPx(getFloatValue(Float.valueOf(0.0F), this.themeConfig, new String[]{ThemeManager.getOrientationKey(), "preview_margin"}).floatValue());
    }

    public float getPreviewHeight(float defaultVal) {
        return DataConverter.dpToPx(getFloatValue(Float.valueOf(defaultVal), this.themeConfig, new String[]{ThemeManager.getOrientationKey(), "preview_height"}).floatValue());
    }

    public float getSuggestionShadowRadius(float defaultVal) {
        Map suggestionStyle = this.getTextStyleMap("suggestion");
        return getFloatWithDefault(Float.valueOf(defaultVal), suggestionStyle, new String[]{"shadow_radius"}).floatValue();
    }

    public int getSuggestionShadowColor(int defaultVal) {
        Map suggestionStyle = this.getTextStyleMap("suggestion");
        return getInteger(Integer.valueOf(defaultVal), suggestionStyle, new String[]{"shadow_color"}).intValue();
    }

    public float getSuggestionShadowOffsetX(float defaultVal) {
        Map suggestionStyle = this.getTextStyleMap("suggestion");
        return DataConverter.dpToPx(getFloatValue(Float.valueOf(defaultVal), suggestionStyle, new String[]{"shadow_offset", "x"}).floatValue());
    }

    public float getSuggestionShadowOffsetY(float defaultVal) {
        Map suggestionStyle = this.getTextStyleMap("suggestion");
        return DataConverter.dpToPx(getFloatValue(Float.valueOf(defaultVal), suggestionStyle, new String[]{"shadow_offset", "y"}).floatValue());
    }

    public float getTextKeyHintMarginX(float defaultVal) {
        // Margins come from the orientation's text_key_hint_margins map, read once per call.
        Map hintMargins = this.getTextKeyHintMargins();
        return DataConverter.dpToPx(getFloatValue(Float.valueOf(defaultVal), hintMargins, new String[]{"horizontal"}).floatValue());
    }

    public float getTextKeyHintMarginY(float defaultVal) {
        Map hintMargins = this.getTextKeyHintMargins();
        return DataConverter.dpToPx(getFloatValue(Float.valueOf(defaultVal), hintMargins, new String[]{"vertical"}).floatValue());
    }

    private Map<String, Object> getTextKeyHintMargins() {
        return (Map) this.getValue(this.themeConfig, new String[]{ThemeManager.getOrientationKey(), "text_key_hint_margins"});
    }

    public int getBackgroundColor() {
        // A missing background colour yields 0, which isDarkBackground treats as dark.
        Object obj = this.getValue(this.themeConfig, new String[]{ThemeManager.getOrientationKey(), "background_color"});
        return DataConverter.parseColor(obj, Integer.valueOf(0)).intValue();
    }

    public static int identityInt(int value) {
        return value;
    }

    public static float identityFloat(float value) {
        return value;
    }

    public static float identityFloatAlt(float value) {
        return value;
    }

    public static float identityFloatOther(float value) {
        return value;
    }

    /**
     * Integer codes for where a theme comes from; only BUILT_IN is tested in this class.
     */
    public static final class ThemeSource {
        public static final int ASSET = 1;
        public static final int BUILT_IN = 3;
        public static final int CUSTOM = 5;
        public static final int FILE = 2;
        public static final int INSTALLED = 4;
        private static final int[] VALUES = new int[]{ASSET, FILE, BUILT_IN, INSTALLED, CUSTOM};

        protected ThemeSource() {
        }
    }

    public static boolean isLargeScreen() {
        // Wide displays are not counted here, unlike resolveDeviceDir.
        return ThemeManager.isSw600Device();
    }

    public Drawable getPreviewDrawable() {
        // Falls back to defaultDrawable when the theme has no preview image.
        return ThemeManager.loadDrawable("key_text_bg_preview.png", defaultDrawable, this);
    }

    public Drawable getPreviewMoreDrawable() {
        Drawable drawable = ThemeManager.loadDrawable("key_text_bg_preview_more.png", defaultDrawable, this);
        // Reference comparison works only if loadDrawable hands back the shared default instance
        // itself; then the plain preview image is used.
        if (drawable == defaultDrawable) {
            drawable = this.getPreviewDrawable();
        }

        return drawable;
    }

    public Drawable getDrawableByName(String drawableName) {
        // Cuts from the first dot and adds "_light" on light backgrounds, e.g. "key_icon.png"
        // becomes "key_icon_light" before the resource lookup.
        if (drawableName.contains(".")) {
            drawableName = drawableName.substring(0, drawableName.indexOf("."));
        }

        if (!this.isDarkBackground()) {
            drawableName = drawableName + "_light";
        }

        int drawableId = MainApplication.getAppContext().getResources().getIdentifier(drawableName, "drawable", MainApplication.getAppContext().getPackageName());
        // An unknown resource name yields id 0, and then the empty drawable is returned instead of
        // throwing.
        return drawableId != 0 ? MainApplication.getAppContext().getResources().getDrawable(drawableId) : EmptyDrawable.getEmptyDrawable();
    }

    public boolean isDarkBackground() {
        // Light means all three channels above 0.9 of 255, e.g. 230 per channel gives 0.902 and
        // counts as light, while 229 gives 0.898 and counts as dark.
        int bgColor = this.getBackgroundColor();
        double r = (double) Color.red(bgColor) / 255.0;
        double g = (double) Color.green(bgColor) / 255.0;
        double b = (double) Color.blue(bgColor) / 255.0;
        boolean result = r > 0.9 && g > 0.9 && b > 0.9;
        return !result;
    }
}
