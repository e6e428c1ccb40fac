/*
 * Custom view that draws a double border and, inside it, a row of equal-width color bands, one per
 * entry of colors. onLayout divides the width left after padding and both borders by the number of
 * colors to get frameWidth. onDraw then uses that width to place each band. Nothing is drawn while
 * colors is null.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public final class RecentAppsBarView extends View {
    public static final int OUTER_PADDING = DisplayUtils2.dpToPx(0f);
    public static final int OUTER_BORDER_WIDTH = DisplayUtils2.dpToPx(1f);
    public static final int INNER_BORDER_WIDTH = DisplayUtils2.dpToPx(2f);
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * frameWidth is recomputed only in onLayout, so a new array needs another layout pass before
     * the bands resize.
     */
    public int[] colors;

    public float frameWidth;

    public RecentAppsBarView(Context context) {
        super(context, null, 0);
        paint.setColor(Color.TRANSPARENT);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: a 300 px view with borders of 3 and 6 px and zero padding leaves 300-6-12 = 282
        // px; four colors give a frameWidth of 70.5.
        float usableWidth = getWidth() - OUTER_PADDING * 2 - OUTER_BORDER_WIDTH * 2 - INNER_BORDER_WIDTH * 2;
        if (colors != null) {
            frameWidth = usableWidth / colors.length;
        }
    }

    public final float getFrameWidth() {
        return frameWidth;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (colors != null) {
            paint.setStyle(Paint.Style.STROKE);

            paint.setColor(0xffdedede);
            paint.setStrokeWidth(OUTER_BORDER_WIDTH);
            // A stroke is centred on the rectangle edge, so insetting by half the stroke width
            // keeps the whole border inside the view.
            canvas.drawRect(OUTER_PADDING + OUTER_BORDER_WIDTH / 2, OUTER_PADDING + OUTER_BORDER_WIDTH / 2,
                    getWidth() - (OUTER_PADDING + OUTER_BORDER_WIDTH / 2),
                    getHeight() - (OUTER_PADDING + OUTER_BORDER_WIDTH / 2), paint);
            paint.clearShadowLayer();

            paint.setStrokeWidth(INNER_BORDER_WIDTH);
            paint.setColor(Color.WHITE);
            canvas.drawRect(OUTER_PADDING + OUTER_BORDER_WIDTH + INNER_BORDER_WIDTH / 2,
                    OUTER_PADDING + OUTER_BORDER_WIDTH + INNER_BORDER_WIDTH / 2,
                    getWidth() - (OUTER_PADDING + OUTER_BORDER_WIDTH + INNER_BORDER_WIDTH / 2),
                    getHeight() - (OUTER_PADDING + OUTER_BORDER_WIDTH + INNER_BORDER_WIDTH / 2), paint);

            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            float horizontalPadding = OUTER_PADDING + OUTER_BORDER_WIDTH + INNER_BORDER_WIDTH;
            for (int i = 0; i < colors.length; i++) {
                paint.setColor(colors[i]);
                canvas.drawRect(horizontalPadding + i * frameWidth, horizontalPadding,
                        horizontalPadding + (i + 1) * frameWidth,
                        getHeight() - horizontalPadding, paint);
            }
        }
    }
}
