package com.tormerio.inputmethod.theme.bean;

/**
 * How a theme image is fitted to a key: the mode name, the size of its content area and of the
 * part that may stretch.
 */
public class ResizeMode {
    public final String mode;
    public final float contentWidth;
    public final float contentHeight;
    public final float stretchWidth;
    public final float stretchHeight;

    public ResizeMode(String mode) {
        this(mode, 0, 0, 0, 0);
    }

    public ResizeMode(String mode, float contentWidth, float contentHeight, float stretchWidth, float stretchHeight) {
        this.mode = mode;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.stretchWidth = stretchWidth;
        this.stretchHeight = stretchHeight;
    }
}
