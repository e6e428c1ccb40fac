/*
 * A StateListDrawable that shows one drawable for every state and tints it with a
 * LightingColorFilter while pressed. Leaving the pressed state clears the filter.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

// 色调状态绘制
public final class TintStateDrawable extends StateListDrawable {
    // 默认按下颜色为浅灰色 (0xFFCCCCCC)
    private int pressedColor = -3355444;
    private boolean useCustomColor = false;

    /**
     * With a custom colour the filter multiplies by 0 and adds the colour, so every pixel takes
     * that colour while its alpha is kept.
     */
    public TintStateDrawable(Drawable drawable, int color) {
        useCustomColor = true;
        pressedColor = color;
        addState(StateSet.WILD_CARD, drawable);
    }

    public TintStateDrawable(Drawable drawable) {
        addState(StateSet.WILD_CARD, drawable);
    }

    // 处理状态改变
    @Override
    protected final boolean onStateChange(int[] stateSet) {
        boolean hasPressed = false;
        for (int num : stateSet) {
            if (num == android.R.attr.state_pressed) {
                hasPressed = true;
            }
        }

        if (hasPressed) {
            if (useCustomColor) {
                setColorFilter(new LightingColorFilter(0, pressedColor));
            } else {
                // The default press multiplies each channel by 0xCC/0xFF, about 80 percent, which
                // darkens the drawable. pressedColor is not used on this path.
                setColorFilter(new LightingColorFilter(-3355444, 0));
            }
        } else {
            clearColorFilter();
        }

        return super.onStateChange(stateSet);
    }
}
