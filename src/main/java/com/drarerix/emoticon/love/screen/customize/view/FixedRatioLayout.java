/*
 * Caps the height at the width divided by a ratio read from XML, and measures normally when no
 * ratio is set.
 */
package com.drarerix.emoticon.love.screen.customize.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarerix.emoticon.love.screen.AppResources;

/**
 * Enforce ratio for inner layout.
 */
public class FixedRatioLayout extends RelativeLayout {

    private float ratio;

    public FixedRatioLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.StyleableAttrs.FixedRatioLayout);
        // The default of -1 turns the cap off.
        ratio = ta.getFloat(0, -1);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mw = View.MeasureSpec.getSize(widthMeasureSpec);
        if (ratio > 0) {
            // Rounds up: width 1080 with ratio 1.5 gives 720, and ratio 1.6 gives 675. AT_MOST
            // lets content be shorter than the cap.
            int mh = (int) Math.ceil(mw / ratio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mh, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
