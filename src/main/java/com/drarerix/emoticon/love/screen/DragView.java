package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.widget.ImageView;

/**
 * The picture of a dragged icon that follows the finger over the drag layer. A drop target tints
 * it with its own colour while the finger is over it.
 */
public class DragView extends ImageView {
    /** The scale the view had when it came over a target that animates it. */
    public float originalScale = 1f;
    /** True while the view flies back to where the drag started. */
    public boolean isAnimatingBack;
    private final ColorMatrix matrix = new ColorMatrix();

    public DragView(Context context) {
        super(context);
    }

    /** Tints the icon with color; 0 takes the tint away. */
    public void setColor(int color) {
        if (color == 0) {
            clearColorFilter();
        } else {
            applyTint(color, matrix);
            setColorFilter(new ColorMatrixColorFilter(matrix));
        }
    }

    /** Makes m a matrix that turns the picture's pixels to color, keeping their alpha. */
    public static void applyTint(int color, ColorMatrix m) {
        m.set(new float[]{
                0, 0, 0, 0, Color.red(color),
                0, 0, 0, 0, Color.green(color),
                0, 0, 0, 0, Color.blue(color),
                0, 0, 0, 1, 0});
    }

    public float getIntrinsicIconScaleFactor() {
        return 1f;
    }

    /** The offset of the drawn icon inside the view; null when the icon fills it. */
    public Point getDragVisualizeOffset() {
        return null;
    }
}
