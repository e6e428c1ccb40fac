package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;

/** The keyboard themes known to the app, as the theme lists show them. */
public final class ThemeRegistry {
    private static final ThemeRegistry instance = new ThemeRegistry();
    public final List<ThemeItem> themes = new ArrayList<>();

    private ThemeRegistry() {
    }

    public static ThemeRegistry getInstance() {
        return instance;
    }
}
