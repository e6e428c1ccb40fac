package com.drarerix.emoticon.love.screen.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * A check box whose button drawable may be swapped at run time (the welcome screen sets a vector
 * one); the drawable is given its own bounds state so the box keeps its size.
 */
public class CheckBoxFixed extends AppCompatCheckBox {

    public CheckBoxFixed(Context context) {
        super(context);
    }

    public CheckBoxFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxFixed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setButtonDrawable(Drawable drawable) {
        super.setButtonDrawable(drawable == null ? null : drawable.mutate());
    }
}
