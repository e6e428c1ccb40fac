/*
 * Builds rectangular GradientDrawable backgrounds with a fill colour and optional rounded corners,
 * optionally wrapped in a press-feedback layer. Every public method ends in buildDrawable.
 * createRipple and createCornerDrawable read the ripple colour from resources through
 * MainApplication's context. createDrawable passes one radius for all corners, and
 * createDrawableWithRadii passes a per-corner array. On Lollipop and later the feedback layer is a
 * RippleDrawable; on older releases it is a TintStateDrawable, built with or without the ripple
 * colour depending on the stateful flag.
 */
package com.drarerix.emoticon.love.screen;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

public final class DrawableFactory {

    public static Drawable createRipple(int backColor, float radius, boolean inside) {
        // The application context must already be available. Passing stateful as false only
        // affects the pre-Lollipop wrapper.
        int rippleColor = MainApplication.getAppContext().getResources().getColor(R.color.ripples_ripple_color);
        return createDrawable(backColor, rippleColor, radius, false, inside);
    }

    public static Drawable createDrawable(int backColor, int rippleColor, float radius, boolean stateful, boolean inside) {
        return createDrawableWithRadii(backColor, rippleColor, radius, null, stateful, inside);
    }

    private static Drawable buildDrawable(int backColor, int rippleColor, float radius, float[] radii, boolean stateful, boolean inside) {
        final GradientDrawable drawable = new GradientDrawable();
        Drawable back = drawable;
        drawable.setColor(backColor);
        // A radius of 0 skips this call and leaves the default square corners.
        if (radius != 0) {
            drawable.setCornerRadius(radius);
        }
        // The per-corner array is applied after the single radius, so when both are given, the
        // array is the one that takes effect.
        if (radii != null) {
            drawable.setCornerRadii(radii);
        }
        drawable.setShape(GradientDrawable.RECTANGLE);
        // When inside is false, no feedback layer is added and the plain shape is returned, so
        // rippleColor and stateful have no effect.
        if (inside) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The shape becomes the ripple's content layer, so its fill and corners still show
                // beneath the ripple.
                back = new RippleDrawable(ColorStateList.valueOf(rippleColor), back, null);
            } else if (stateful) {
                back = new TintStateDrawable(back, rippleColor);
            } else {
                back = new TintStateDrawable(back);
            }
        }
        return back;
    }

    public static Drawable createDrawableWithRadii(int backColor, int rippleColor, float radius, float[] radii, boolean stateful, boolean inside) {
        return buildDrawable(backColor, rippleColor, radius, radii, stateful, inside);
    }

    /**
     * A white face with a ripple whose bottom corners are rounded, in GradientDrawable's corner
     * order: bottom-right, then bottom-left (the two buttons of a dialog's bottom row).
     */
    public static Drawable createCornerDrawable(float bottomRightRadius, float bottomLeftRadius) {
        int rippleColor = MainApplication.getAppContext().getResources().getColor(R.color.ripples_ripple_color);
        // The eight values are x/y radius pairs, one pair per corner. The four leading zeros keep
        // the top corners square.
        float[] radii = {0, 0, 0, 0, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        // Passing radius 0 means only the array shapes the corners. Passing inside as true gives
        // the white face the feedback layer.
        return createDrawableWithRadii(0xFFFFFFFF, rippleColor, 0, radii, false, true);
    }
}
