package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The online theme catalog, read from the "Themes" section of the remote configuration: the list
 * of theme packages, their descriptions, campaigns, promotions and the hot-list order.
 */
public final class ThemeRepository {

    private ThemeRepository() {
    }

    /** The section of the "Themes" configuration under key, empty when there is none. */
    public static Map<String, ?> getConfig(String key) {
        return WallpaperCatalog.getCategory("Themes", key);
    }

    /** The packages of the online themes, in catalog order. */
    public static List<String> getThemeIds() {
        return WallpaperCatalog.getConfigList("Themes", "ThemeList");
    }

    /** The theme of that package; loaded is false when the catalog does not describe it. */
    public static ThemeInfo3 getTheme(String packageName) {
        return ThemeInfo3.fromConfig(packageName, getConfig("OnlineDescriptions"));
    }

    /**
     * The catalog's themes that it describes; with newestFirst they are sorted by update id,
     * highest first.
     */
    public static List<ThemeInfo3> loadThemes(boolean newestFirst) {
        Map<String, ?> descriptions = getConfig("OnlineDescriptions");
        List<ThemeInfo3> themes = new ArrayList<>();
        for (String packageName : getThemeIds()) {
            ThemeInfo3 theme = ThemeInfo3.fromConfig(packageName, descriptions);
            if (theme.loaded) {
                themes.add(theme);
            }
        }
        if (newestFirst) {
            Collections.sort(themes, (a, b) -> Integer.compare(b.updateId, a.updateId));
        }
        return themes;
    }

    /** The newest update id shown to everyone before the user has seen a newer one. */
    public static int getDefaultTopThemeId() {
        return WallpaperCatalog.getInt(0, "Themes", "TopThemeId");
    }

    public static int getThemesPerPage() {
        return WallpaperCatalog.getInt(2, "Themes", "ThemesPerPage");
    }

    /** How many theme notifications may be posted in all; negative for no limit. */
    public static int getNotifyLimit() {
        return WallpaperCatalog.getInt(-1, "Themes", "NotifyLimit");
    }

    public static Map<String, ?> getPromotionConfig() {
        return getConfig("Promotion");
    }

    /** Picture urls of the app drawer's entrance, by theme. */
    public static Map<String, ?> getThemePics() {
        return getConfig("AppDrawerEntrance");
    }

    public static List<String> getPinnedOrder() {
        return WallpaperCatalog.getConfigList("Themes", "PinnedOrder");
    }

    public static List<String> getCustomOrder() {
        return WallpaperCatalog.getConfigList("Themes", "CustomOrder");
    }

    public static CampaignConfig getCampaignConfig() {
        return new CampaignConfig(getConfig("Campaigns"));
    }

    /** The catalog's categories, in order. */
    public static List<ThemeCategory> getCategories() {
        List<ThemeCategory> categories = new ArrayList<>();
        for (Object item : RemoteConfig.getList("Themes", "Categories")) {
            if (item instanceof Map) {
                categories.add(ThemeCategory.of((Map<String, ?>) item));
            }
        }
        return categories;
    }

    /** The description of the category with that identifier, or null. */
    public static Map<String, ?> get(String identifier) {
        for (Object item : RemoteConfig.getList("Themes", "Categories")) {
            if (item instanceof Map && identifier != null
                    && identifier.equals(((Map<?, ?>) item).get("Identifier"))) {
                return (Map<String, ?>) item;
            }
        }
        return null;
    }

    /** The hot list's banner pages for the themes listed under "BannerThemes". */
    public static List<ThemeItem3> getDefaultThemes() {
        List<ThemeItem3> items = new ArrayList<>();
        for (String packageName : WallpaperCatalog.getConfigList("Themes", "BannerThemes")) {
            ThemeInfo3 theme = getTheme(packageName);
            ThemeItem3 item = new ThemeItem3();
            item.themeId = packageName;
            item.name = theme.name;
            item.description = theme.banner;
            items.add(item);
        }
        return items;
    }
}
