/*
 * An AppCompatTextView whose constructors and setText pass everything straight to the superclass.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

// 兼容性文本视图
public class CompatTextView extends AppCompatTextView {
    private static final CharSequence emptyText = null;

    public CompatTextView(Context context) {
        super(context);
    }

    public CompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Text and buffer type reach AppCompatTextView unchanged, so behaviour matches the base
        // view.
        super.setText(text, type);
    }
}
