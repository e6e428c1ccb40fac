/*
 * Stand-in for com.superapps.view.AutoResizeTextView of the maker's view library, which no
 * registry serves: a TextView that shrinks its text until it fits its height and tells a listener
 * the height the text now takes.
 */
package com.superapps.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView extends TextView {

    /** Hears the text's height in pixels after each fit. */
    public interface SizeListener {
        void setWeatherCode(int textHeight);
    }

    private SizeListener sizeListener;
    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public void setSizeListener(SizeListener listener) {
        this.sizeListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int available = bottom - top - getPaddingTop() - getPaddingBottom();
        if (available <= 0) {
            return;
        }
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > 1f && paint.getFontSpacing() > available) {
            size -= 1f;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        if (sizeListener != null) {
            sizeListener.setWeatherCode((int) paint.getFontSpacing());
        }
    }
}
