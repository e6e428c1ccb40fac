/*
 * Base frame layout that reacts to window insets. It decides whether a navigation bar sits at the
 * bottom and tints the window's navigation bar to match. It then hands the insets to the subclass
 * to lay out its bottom edge.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

public abstract class InsetsFrameLayout extends FrameLayout implements FolderListener {

    /**
     * True only after the latest setInsets call saw a bottom inset exactly equal to the navigation
     * bar height.
     */
    public boolean navBarPresent;

    public InsetsFrameLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public InsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setInsets(Rect insets) {
        // A bottom inset counts as a navigation bar only when it matches the bar height exactly;
        // zero or any other height gives a transparent bar.
        if (insets.bottom > 0) {
            if (insets.bottom == DisplayUtils2.getNavigationBarHeight(getContext())) {
                navBarPresent = true;
                setNavigationBarColor(Color.BLACK);
            } else {
                navBarPresent = false;
                setNavigationBarColor(Color.TRANSPARENT);
            }
        } else {
            navBarPresent = false;
            setNavigationBarColor(Color.TRANSPARENT);
        }

        // Runs after the colour decision, so subclasses see navBarPresent already updated.
        setLayoutBottom(insets);
    }

    public void setNavigationBarColor(int color) {
        // Hidden or gone layouts leave the window colour alone, so only a visible instance changes
        // the bar.
        if (getVisibility() == View.VISIBLE) {
            Window window = ActivityUtils.getWindow(getContext());
            ActivityUtils.setNavBarColor(window, color);
        }
    }

    public abstract void setLayoutBottom(Rect insets);
}
