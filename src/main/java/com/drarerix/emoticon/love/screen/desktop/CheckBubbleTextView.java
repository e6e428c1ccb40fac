/*
 * Frame that pairs a BubbleTextView with a check icon and moves the icon after normal layout so
 * that its centre sits on the right edge of the bubble's icon. refresh invalidates the icon and
 * requests a new layout, so the icon is placed again after the bubble changes.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.ContainerCallbacks;
import com.drarerix.emoticon.love.screen.R;

public class CheckBubbleTextView extends FrameLayout implements ContainerCallbacks {
    private BubbleTextView bubbleTextView;
    private ImageView checkIcon;

    public CheckBubbleTextView(Context context) {
        super(context);
    }

    public CheckBubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        bubbleTextView = (BubbleTextView)findViewById(R.id.jd);
        checkIcon = (ImageView)findViewById(R.id.ado);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The frame's horizontal centre, where the bubble's icon is assumed to be centred.
        int count = getWidth()/2;
        int iconSize = bubbleTextView.getIconSize();
        // With a width of 200, an icon size of 96 and a check 32 wide, left = 100 + 48 - 16 = 132
        // and right = 164.
        int iconLeft = count + iconSize /2 - checkIcon.getWidth() / 2;
        int iconRight = iconLeft + checkIcon.getWidth();

        // Keeps the check inside the frame: with a width of 150, an icon of 140 and a check of 40,
        // right would be 165, so it becomes 150 and left becomes 110.
        if(iconRight > getWidth()) {
            iconRight = getWidth();
            iconLeft = iconRight - checkIcon.getWidth();
        }
        
        // The top and bottom that super.onLayout gave the check are kept; only the horizontal
        // position changes.
        checkIcon.layout(iconLeft, checkIcon.getTop(), iconRight, checkIcon.getBottom());
    }

    @Override
    public void refresh() {
        bubbleTextView.invalidateIcon();
        requestLayout();
    }
}
