/*
 * Sizes the layout to a fixed width-to-height ratio read from XML. In mode 0 the measured width
 * sets the height; in any other mode the measured height sets the width. Both sizes are then
 * passed to FrameLayout as exact specs, so children are measured inside that box.
 */
package com.drarerix.emoticon.love.screen.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.AppResources;

public class RatioLayout extends FrameLayout {

    private float aspectRatio;
    private int mode;

    public RatioLayout(Context context) {
        this(context, null);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 of the styleable holds the mode and index 1 holds the ratio, and both default to
        // 0.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, AppResources.Styleable.RatioAttr);
        mode = styledAttributes.getInt(0, 0);
        aspectRatio = styledAttributes.getFloat(1, 0);
        styledAttributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stored first so that getMeasuredWidth and getMeasuredHeight below return the spec sizes;
        // an UNSPECIFIED spec gives 0 here.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int widthMeasureSpec2 = widthMeasureSpec;
        int heightMeasureSpec2 = heightMeasureSpec;
        // A ratio of 0 or less, including the unset default, leaves the incoming specs unchanged.
        if (aspectRatio > 0) {
            int width, height;
            if (mode == 0) {
                width = getMeasuredWidth();
                // Rounded up, e.g. a width of 300 with ratio 0.7 gives 428.57, so the height is
                // 429.
                height = (int) Math.ceil(width / aspectRatio);
            } else {
                height = getMeasuredHeight();
                width = (int) Math.ceil(height * aspectRatio);
            }
            widthMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            heightMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec2, heightMeasureSpec2);
    }

}
