package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The footer row of a list that loads more items as it is scrolled to its end. */
public class BaseFootView extends LinearLayout {
    public BaseFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
