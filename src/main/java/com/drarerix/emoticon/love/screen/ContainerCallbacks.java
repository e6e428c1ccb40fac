package com.drarerix.emoticon.love.screen;

/**
 * A view holding app icons that draws them again when told (after an icon or its size changed).
 */
public interface ContainerCallbacks {
    void refresh();
}
