package com.drarerix.emoticon.love.screen;

import java.util.Map;

/**
 * A keyboard theme as the theme lists show it: its name, whether it is the one chosen, and its key
 * styles (key type, then key state, to the style's values).
 */
public class ThemeItem {
    public String name;
    public boolean selected;
    public Map<String, ?> styles;

    public ThemeItem(String name, Map<String, ?> styles) {
        this.name = name;
        this.styles = styles;
    }

    /** The style of a key type in a state, null when the theme has none. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getStateMap(String type, String state) {
        Object byState = styles == null ? null : styles.get(type);
        Object style = byState instanceof Map ? ((Map<String, ?>) byState).get(state) : null;
        return style instanceof Map ? (Map<String, Object>) style : null;
    }
}
