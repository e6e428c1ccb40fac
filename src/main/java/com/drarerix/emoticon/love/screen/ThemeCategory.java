package com.drarerix.emoticon.love.screen;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One theme category of the catalog: its name, picture and theme packages in their order.
 */
public final class ThemeCategory {
    public String identifier;
    public String name;
    public String image;
    public List<String> packages = new ArrayList<>();
    /** The category's packages by their place in it. */
    public SparseArray<String> sortKeys = new SparseArray<>();

    /** The category described by config; an empty one for null. */
    public static ThemeCategory of(Map<String, ?> config) {
        ThemeCategory category = new ThemeCategory();
        if (config == null) {
            return category;
        }
        category.identifier = MapUtils.getString(config, "Identifier");
        category.name = MapUtils.getString(config, "Name");
        category.image = MapUtils.getString(config, "Image");
        List<?> themes = MapUtils.getList(config, "Themes");
        if (themes != null) {
            for (Object pkg : themes) {
                category.sortKeys.put(category.packages.size(), String.valueOf(pkg));
                category.packages.add(String.valueOf(pkg));
            }
        }
        return category;
    }
}
