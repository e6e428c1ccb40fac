/*
 * A FrameLayout wrapping a BubbleTextView and a marker ImageView that it places near the icon's
 * lower right at layout time. A styled boolean picks the predicted variant, which decides which
 * child id is used as the icon and which base Y the marker uses. The icon and marker are found
 * after inflation, so onLayout, getIcon and setMarkerVisibility need inflation to have finished.
 */
package com.drarerix.emoticon.love.screen.desktop.allapps;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.AppResources;
import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;
import com.drarerix.emoticon.love.screen.LayoutUtils;

public class PredictedBubbleTextView extends FrameLayout {

    private BubbleTextView icon;

    private ImageView marker;

    private boolean predicted;

    public PredictedBubbleTextView(Context context, AttributeSet attr) {
        super(context, attr);
        TypedArray attributes = context.obtainStyledAttributes(attr, AppResources.StyleableAttrs.PredictedBubbleTextView
        , 0, 0);
        // Index 0 of the styleable array holds the predicted flag; it is false when unset.
        predicted = attributes.getBoolean(0, false);
        attributes.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both variants need the marker child, and the icon id depends on the flag; either lookup
        // is null if the layout lacks that id.
        icon = (BubbleTextView) findViewById(predicted ? R.id.a76 : R.id.a6g);
        marker = ((ImageView) findViewById(R.id.a6h));
    }

    @Override
    protected void onLayout(boolean z, int leftIn, int topIn, int rightIn, int bottomIn) {

        super.onLayout(z, leftIn, topIn, rightIn, bottomIn);

        // The marker is centred at half of 80% of the icon size to the right of the view's centre:
        // width 200, icon 100 and marker 20 give x = 40 + 100 - 10 = 130.
        float iconScale = icon.getIconSize() * 0.8F;
        int x = (int) (iconScale / 2.0F + getWidth() / 2 - marker.getWidth() / 2);
        int y;
        if (predicted) {
            // The marker's centre sits 90% of the icon size below the base Y.
            y = (int) (LayoutUtils.getPredictedMarkerY() + icon.getIconSize() * 0.9F - marker.getHeight() / 2);
        } else {
            y = (int) (LayoutUtils.getMarkerY() + icon.getIconSize() * 0.9F - marker.getHeight() / 2);
        }

        int markerWidth = marker.getWidth() + x;
        int markerHeight = marker.getHeight() + y;

        // If the marker would pass the right edge it is shifted left, keeping its width: width
        // 200, x 190 and marker 20 give x = 180.
        if (markerWidth > getWidth()) {
            markerWidth = getWidth();
            x = markerWidth - marker.getWidth();
        }
        marker.layout(x, y, markerWidth, markerHeight);
    }

    /**
     * The smooth scroller in AllAppsRecyclerView uses this to focus the inner icon rather than the
     * wrapper.
     */
    public BubbleTextView getIcon() {
        return icon;
    }

    public void setMarkerVisibility(int visibility) {
        marker.setVisibility(visibility);
    }
}
