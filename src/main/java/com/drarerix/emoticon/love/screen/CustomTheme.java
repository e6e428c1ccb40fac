package com.drarerix.emoticon.love.screen;

import java.util.Map;

/**
 * A keyboard theme made up of style maps: its key styles by key type and state, its preview
 * colours, its config values and the bundle of its sounds.
 */
public class CustomTheme {
    /** The theme's name and its config values (corner_radius, ...). */
    public static class Info {
        public String name;
        public Map<String, Object> config;
    }

    /** The key preview's background colour, as the theme file writes it ("#rrggbb"). */
    public static class PreviewConfig {
        public String backgroundColor;
    }

    /** The key styles of a theme, by its id. */
    public static class KeyStyles extends ThemeItem {
        public String themeId;

        public KeyStyles(String themeId, Map<String, ?> styles) {
            super(themeId, styles);
            this.themeId = themeId;
        }

        /** The style map of a key type ("text", "func", "space") in a state ("normal", ...). */
        public Map<String, Object> buildTextStateDrawable(String type, String state) {
            return getStateMap(type, state);
        }
    }

    public Info themeInfo = new Info();
    public PreviewConfig previewConfig = new PreviewConfig();
    public KeyStyles keyboardTheme;
    public BundleInfo currentInfo;
}
