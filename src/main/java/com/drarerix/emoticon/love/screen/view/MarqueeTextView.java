/*
 * Single-line text view that scrolls overflowing text as a marquee, repeating it up to three
 * times. A TextView marquee runs only while the view is focused or selected. To keep it running,
 * the view always reports itself as focused and forces both focus callbacks to true.
 */
package com.drarerix.emoticon.love.screen.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.superapps.view.TypefacedTextView;

public class MarqueeTextView extends TypefacedTextView {
    public MarqueeTextView(final Context context) {
        this(context, null);
    }
    public MarqueeTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public MarqueeTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine();
        setFocusable(true);
        setMarqueeRepeatLimit(3);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        // Passing true even when focus moves elsewhere keeps the marquee from stopping.
        gainFocus = true;
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Passing true also keeps the marquee running when the window loses focus.
        hasWindowFocus = true;
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
