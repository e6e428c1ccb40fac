/*
 * Image view that sizes itself from one side of the measure spec and an aspect ratio, read from
 * attributes or set later. In aspectMode 0 the width is kept and the height becomes ceil(width /
 * ratio). In any other mode the height is kept and the width becomes ceil(height × ratio). A ratio
 * of 0 or less falls back to normal ImageView measuring.
 */
package com.drarerix.emoticon.love.screen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.drarerix.emoticon.love.screen.AppResources;
import com.drarerix.emoticon.love.screen.ViewUtils;

public class RatioImageView extends AppCompatImageView{
    private int aspectMode;
    private float aspectRatio;

    public RatioImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, AppResources.StyleableAttrs.RatioAttr);
        aspectMode = attributes.getInt(0, 0);
        aspectRatio = attributes.getFloat(1, 0f);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        boolean measured = false;
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final ViewUtils.MeasureCallback callback = this::setMeasuredDimension;
        if (aspectRatio > 0) {
            switch (aspectMode) {
                case 0:
                    // Example: width 300 with ratio 1.5 gives height 200, and ratio 0.7 gives
                    // ceil(428.57) = 429. The spec modes are ignored, so only the spec sizes feed
                    // the result.
                    final int calculatedHeight = (int) Math.ceil(widthSize / aspectRatio);
                    callback.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(calculatedHeight, MeasureSpec.EXACTLY));
                    measured = true;
                    break;

                default:
                    final int calculatedWidth = (int) Math.ceil(heightSize * aspectRatio);
                    callback.measure(MeasureSpec.makeMeasureSpec(calculatedWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
                    measured = true;
                    break;
            }
        }
        if (!measured)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * invalidate() only redraws without requesting layout, so the new ratio changes the size only
     * at the next measure pass.
     */
    public void setAspectRatioAndInvalidate(final float ratio) {
        aspectRatio = ratio;
        invalidate();
    }
}
