package com.drarerix.emoticon.love.screen;

/**
 * A view holding app icons that draws them again when told (after an icon or its size changed),
 * or restyles itself when the theme changed. Each implementer overrides the calls it serves.
 */
public interface ContainerCallbacks {
    default void refresh() {
    }

    default void onThemeChanged() {
    }
}
