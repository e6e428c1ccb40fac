/*
 * Small view helpers. They set margins mirrored for right-to-left layouts, read a view's on-screen
 * rectangle and its plain background color, and build a rotated and scaled copy of a bitmap. Two
 * callback interfaces pass size and measure results.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {
    /**
     * Does nothing for a null view or one without margin layout params. In LTR, steptop is the
     * left margin and startend the right; in RTL they swap. Edit mode is always treated as LTR.
     */
    public static void setMarginsRtlAware(View view, int steptop, int top, int startend, int bottom) {
        if (view != null && (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            boolean isRTL = !view.isInEditMode() && DisplayUtils2.isRtl();
            marginLayoutParams.setMargins(isRTL ? startend : steptop, top, isRTL ? steptop : startend, bottom);
            view.requestLayout();
        }
    }

    public static Rect getVisibleRect(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    public static int getBackgroundColor(View view) {
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            return ((ColorDrawable) background).getColor();
        }
        // Returns 0 (fully transparent) for any background that is not a ColorDrawable, including
        // none.
        return 0;
    }

    public static Bitmap rotateAndScale(Bitmap bitmap, float rotate, float scaleX, float scaleY, float pivotX, float pivotY) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Rotation is applied before scaling, both about the same pivot in source-bitmap
        // coordinates.
        matrix.postRotate(rotate, pivotX, pivotY);
        matrix.postScale(scaleX, scaleY, pivotX, pivotY);
        // Always returns a new bitmap covering the whole source, drawn with filtering on.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public interface SizeCallback {
        /**
         * The arguments come height first, then width.
         */
        void onSizeChanged(int height, int width);
    }

    /** Takes a view's measured size, as View.setMeasuredDimension does. */
    public interface MeasureCallback {
        void measure(int measuredWidth, int measuredHeight);
    }
}
