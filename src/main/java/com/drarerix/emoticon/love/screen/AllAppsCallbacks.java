package com.drarerix.emoticon.love.screen;

/**
 * What the launcher asks of the drawer screen besides showing it: how it takes touches and
 * swipes, whether it draws over the desktop, and the drag and focus events it is told of.
 */
public interface AllAppsCallbacks {
    boolean isSwipeEnabled();

    boolean hasOverlay();

    boolean isTouchEnabled();

    boolean isHardwareLayerEnabled();

    /** An icon of the drawer was picked up. */
    void onDragStarted();

    void updateFocus(boolean hasFocus);

    /** How far the drawer has come in (0..1). */
    void onProgress(float progress);

    void onFocusChanged(boolean hasFocus);
}
