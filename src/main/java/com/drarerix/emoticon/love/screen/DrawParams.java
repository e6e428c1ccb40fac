package com.drarerix.emoticon.love.screen;

import android.graphics.Typeface;

import com.tormerio.inputmethod.keyboard.MainKeyboardView;

/**
 * Sizes and typeface that key labels are drawn with, measured from a key height.
 */
public class DrawParams {
    public int keyHeight;
    public int labelSize;
    public boolean hasCustomTypeface;
    public Typeface typeface;

    public void measure(int keyHeight, MainKeyboardView.KeyVisualAttributes attributes) {
        this.keyHeight = keyHeight;
        this.labelSize = (int) (keyHeight * attributes.labelRatio);
    }
}
