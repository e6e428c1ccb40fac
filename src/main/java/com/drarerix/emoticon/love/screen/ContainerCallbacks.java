package com.drarerix.emoticon.love.screen;

/**
 * A view holding app icons that draws them again when told (after an icon, its size or the theme
 * changed). The one call stands under three names, as the implementers override it: refresh is
 * the one to call, and reaches the others.
 */
public interface ContainerCallbacks {
    default void refresh() {
        onThemeChanged();
        resetIcons();
    }

    default void onThemeChanged() {
    }

    default void resetIcons() {
    }
}
