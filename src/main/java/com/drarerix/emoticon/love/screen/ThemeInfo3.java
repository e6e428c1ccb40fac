/*
 * Describes one theme. fromConfig fills it from the entry keyed by its package name inside a
 * config map, and createDefault builds the entry for the app's own package. isDefault, isExternal
 * and getResources all depend on comparing packageName with that package, and equals also matches
 * on packageName. loaded tells callers whether the config entry was found and read without error.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ThemeInfo3 {
    public String banner;
    private boolean boutique;
    public boolean is3d;
    public boolean live;
    public String packageName;
    public long packageModifiedTime = 0;
    public String name;
    public String shortDescription;
    public String description;
    public int updateId;
    public int hot;
    public String icon;
    public String image;
    public int iconProcessor;
    public int visitCount = 0;
    public List<String> previewImages;
    public List<String> tags;
    public int sortOrder;
    public boolean loaded;

    public static ThemeInfo3 fromConfig(String packageName, Map<String, ?> config) {
        ThemeInfo3 theme = new ThemeInfo3();
        theme.packageName = packageName;
        // A null config, a missing entry or an empty entry all return a theme with only
        // packageName set and loaded false.
        if (!(config == null)) {
            Map<String, Object> themeConfig = (Map) config.get(packageName);
            if (!(themeConfig == null)) {
                if (!themeConfig.isEmpty()) {
                    // Set before parsing so the catch below can turn it back off; fields read
                    // before a failure keep their values.
                    theme.loaded = true;
                    try {
                        theme.name = JsonStrings.getString(themeConfig, "Name");
                        theme.shortDescription = JsonStrings.getString(themeConfig, "ShortDescription");
                        theme.description = JsonStrings.getString(themeConfig, "Description");
                        theme.banner = (String) themeConfig.get("Banner");
                        theme.image = (String) themeConfig.get("Image");
                        theme.icon = (String) themeConfig.get("Icon");
                        theme.previewImages = (List) themeConfig.get("PreviewImages");
                        // A missing Boutique key unboxes null and throws, which the catch turns
                        // into loaded = false.
                        theme.boutique = ((Boolean) themeConfig.get("Boutique")).booleanValue();
                        String type = ScreenRecord.firstNonEmpty(themeConfig, "", new String[]{"Type"});
                        // Type is matched case-insensitively, so "3D" and "Live" also count; any
                        // other value leaves both flags false.
                        theme.is3d = "3d".equalsIgnoreCase(type);
                        theme.live = "live".equalsIgnoreCase(type);
                        theme.updateId = MapUtils.getInt(themeConfig, "UpdateId");
                        theme.tags = (List) themeConfig.get("Tags");
                        if (theme.tags == null) {
                            theme.tags = new ArrayList();
                        }
                        Object iconProcessor = themeConfig.get("IconProcessor");
                        // Hot and IconProcessor are read only when present; otherwise they stay 0.
                        if (!(themeConfig.get("Hot") == null)) {
                            theme.hot = MapUtils.getInt(themeConfig, "Hot");
                        }
                        if (!(iconProcessor == null)) {
                            theme.iconProcessor = MapUtils.getInt(themeConfig, "IconProcessor");
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        theme.loaded = false;
                    }
                }
            }
        }
        return theme;
    }

    public static ThemeInfo3 createDefault() {
        ThemeInfo3 theme = new ThemeInfo3();
        theme.packageName = "com.drarerix.emoticon.love.screen";
        return theme;
    }

    public final boolean isExternal() {
        return !isDefault();
    }

    public final boolean isDefault() {
        return "com.drarerix.emoticon.love.screen".equals(this.packageName);
    }

    public final ThemeResources getResources(Context context) {
        if (isDefault()) {
            // The default theme has no external package, so callers get null here and must handle
            // it.
            return null;
        }
        return ThemeResources.create(context, this.packageName);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality is by packageName, against either another ThemeInfo3 or a plain package-name
        // string. A null packageName never equals anything, not even the same object.
        if ((obj instanceof String) && this.packageName != null) {
            return this.packageName.equals(obj);
        }
        if ((obj instanceof ThemeInfo3) && this.packageName != null) {
            return this.packageName.equals(((ThemeInfo3) obj).packageName);
        }
        return false;
    }

    @Override
    public final String toString() {
        return String.format(Locale.getDefault(), "Theme %s package: %s, description: %s (short %s), icon: %s, banner: %s, package modified time: %d", this.name, this.packageName, this.description, this.shortDescription, this.icon, this.banner, this.packageModifiedTime);
    }
}
