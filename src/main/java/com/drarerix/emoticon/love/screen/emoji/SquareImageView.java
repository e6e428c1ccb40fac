/*
 * A GifImageView that makes its measured height equal to its measured width. After the first
 * measurement with a positive width, it drops its own later layout requests.
 */
package com.drarerix.emoticon.love.screen.emoji;

import android.content.Context;
import android.util.AttributeSet;

import pl.droidsonroids.gif.GifImageView;

/**
 * 正方形ImageView
 *
 */
public class SquareImageView extends GifImageView {
    /**
     * Never reset once true, so the first positive width fixes the behaviour for the view's
     * lifetime.
     */
    private boolean measured;

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Example: a width of 300 gives a 300 x 300 view, whatever height the parent offered.
        setMeasuredDimension(width, width);
        // A zero width leaves the flag false, so layout requests still pass through until a real
        // width is measured.
        if (width > 0) {
            this.measured = true;
        }
    }

    // Once a non-zero size is measured, further layout requests are ignored.
    @Override
    public void requestLayout() {
        if (!this.measured) {
            super.requestLayout();
        }
    }
}
