/*
 * A frame layout that inflates its own child layout and keeps references to a toggle view and a
 * title text view. Outside code sets the title through setLastTitleText.
 */
package com.drarerix.emoticon.love.screen.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;

public class PermissionGuideLastView extends FrameLayout {

    /**
     * Package-private, so other code in this package can drive the toggle directly.
     */
    ToggleView toggleView;

    private TextView titleView;

    public PermissionGuideLastView(Context context) {
        this(context, null);
    }

    public PermissionGuideLastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PermissionGuideLastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pq, this, true);
        toggleView = (ToggleView) findViewById(R.id.b4i);
        titleView = (TextView) findViewById(R.id.b4h);
    }

    public void setLastTitleText(String title) {
        // Guards against a layout that has no view with this id.
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
