/*
 * Reads screen width, density and status bar height from display metrics, and converts dp to
 * pixels. The width comes from the system resources, while the density and the status bar height
 * come from the app context.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class DisplayUtils {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** 像素密度获取 */
    public static float getDensity() {
        // densityDpi is divided by the 160 dpi baseline, e.g. 480 dpi gives 3.0.
        return (float) MainApplication.getAppContext().getResources().getDisplayMetrics().densityDpi * 1.0f / (float) DisplayMetrics.DENSITY_DEFAULT;
    }

    public static int getStatusBarHeight() {
        int height = -1;
        try {
            // reads the internal status bar dimension through reflection
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object instance = c.newInstance();

            // The field value is a resource id; it is parsed from its string form and then
            // resolved to pixels by the app's resources.
            Object obj = c.getField("status_bar_height").get(instance);
            int resId = Integer.parseInt(obj.toString());
            height = MainApplication.getAppContext().getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            height = -1;
        }
        // Any failure, or a size of zero or less, falls back to 24 dp converted to pixels.
        return height <= 0 ? dpToPx(MainApplication.getAppContext(), 24.0F) : height;
    }

    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 24 dp at density 2.75
        // gives 66.5, so 66.
        return (int)(dpValue * scale + 0.5F);
    }
}
