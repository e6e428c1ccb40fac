/*
 * Stand-in for the superapps view library's ClickEffectLayout (not served by a registry): a frame
 * that dims while it is pressed.
 */
package com.superapps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ClickEffectLayout extends FrameLayout {
    public ClickEffectLayout(Context context) {
        super(context);
    }

    public ClickEffectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickEffectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.7f : 1f);
    }
}
