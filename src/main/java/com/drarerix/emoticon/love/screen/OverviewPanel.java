package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** The bar under the pages while the screen manager is open, in the place of the dock. */
public class OverviewPanel extends TextView {

    public OverviewPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** mode: 0 for the screen manager. */
    public void show(int mode) {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
