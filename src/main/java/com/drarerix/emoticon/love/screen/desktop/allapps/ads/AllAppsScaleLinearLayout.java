/*
 * A LinearLayout whose height follows its width: when measured with an exact width, it forces an
 * exact height equal to that width times a scale read from its styled attributes, then lets
 * LinearLayout measure as usual.
 */
package com.drarerix.emoticon.love.screen.desktop.allapps.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drarerix.emoticon.love.screen.AppResources;

public class AllAppsScaleLinearLayout extends LinearLayout {
    /**
     * Height-to-width ratio, read once at construction; it defaults to 1.0 when the attribute is
     * absent, which gives a square.
     */
    private float scale;

    public AllAppsScaleLinearLayout(Context context) {
        this(context, null);
    }

    public AllAppsScaleLinearLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public AllAppsScaleLinearLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attr, AppResources.StyleableAttrs.AllAppsScaleLinearLayout);
        scale = ta.getFloat(0, 1.0f);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int widthMode = MeasureSpec.getMode(widthSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        // With an exact width, the height becomes the scaled width.
        if (widthMode == MeasureSpec.EXACTLY) {
            // Example: a scale of 0.5 and an exact width of 300 px give an exact height of 150 px,
            // and the int cast drops any fraction. Other width modes leave the incoming height
            // spec untouched.
            heightSpec = MeasureSpec.makeMeasureSpec((int) (scale * widthSize), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
