/*
 * Stand-in for the superapps view library's TypefacedTextView (not served by a registry): a text
 * view that takes its typeface from its style, as TextView does.
 */
package com.superapps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypefacedTextView extends TextView {
    public TypefacedTextView(Context context) {
        super(context);
    }

    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypefacedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
