package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layer over the window content that holds key previews, with the keyboard's place in the
 * window, so that a preview can rise above the keyboard's top.
 */
public class PreviewPlacerView extends FrameLayout {
    private final int[] keyboardOrigin = new int[2];
    private int keyboardWidth;
    private int keyboardHeight;

    public PreviewPlacerView(Context context) {
        super(context);
    }

    public void setHardwareAcceleratedDrawingEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    public void setPosition(int[] origin, int width, int height) {
        keyboardOrigin[0] = origin[0];
        keyboardOrigin[1] = origin[1];
        keyboardWidth = width;
        keyboardHeight = height;
    }

    public int getKeyboardWidth() {
        return keyboardWidth;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public void release() {
        removeAllViews();
    }
}
