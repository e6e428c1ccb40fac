package com.drarerix.emoticon.love.screen;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

/**
 * Button backgrounds made in code.
 */
public final class BackgroundDrawables {

    private BackgroundDrawables() {
    }

    /**
     * A rounded rectangle of the colour; with ripple, a touch shows a grey ripple over it.
     */
    public static Drawable createRipple(int color, int cornerRadius, boolean ripple) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(cornerRadius);
        if (!ripple) {
            return shape;
        }
        return new RippleDrawable(ColorStateList.valueOf(0x33000000), shape, null);
    }
}
