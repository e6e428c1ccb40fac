package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One toggle of the quick settings panel: its icon over its title. A tap toggles the setting and a
 * long press opens its page in the system settings, as each item decides.
 */
public abstract class QuickSettingsItemView extends LinearLayout
        implements View.OnClickListener, View.OnLongClickListener {
    private final ImageView iconView;
    private final TextView titleView;

    public QuickSettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int iconSize = DisplayUtils2.dpToPx(40);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public void setIcon(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
