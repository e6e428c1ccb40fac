package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * Sets up a screen's bar: the layout's toolbar (view id mx) becomes the activity's action bar,
 * with its title and the up arrow; a screen without one keeps its theme's action bar.
 */
public final class ToolbarHelper {
    private ToolbarHelper() {
    }

    /** The layout's toolbar, or null. */
    private static Toolbar install(Activity activity) {
        View view = activity.findViewById(R.id.mx);
        Toolbar toolbar = view instanceof Toolbar ? (Toolbar) view : null;
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity compat = (AppCompatActivity) activity;
            if (toolbar != null) {
                compat.setSupportActionBar(toolbar);
            }
            ActionBar actionBar = compat.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        return toolbar;
    }

    public static Toolbar setup(Activity activity) {
        return install(activity);
    }

    public static Toolbar setup(Activity activity, int titleRes) {
        Toolbar toolbar = install(activity);
        activity.setTitle(titleRes);
        if (toolbar != null) {
            toolbar.setTitle(titleRes);
        }
        return toolbar;
    }

    public static Toolbar setupToolbar(Activity activity, String title, int backgroundColor, int titleColor, boolean homeAsUp) {
        Toolbar toolbar = install(activity);
        activity.setTitle(title);
        if (toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setBackgroundColor(backgroundColor);
            toolbar.setTitleTextColor(titleColor);
        }
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUp);
        }
        if (toolbar != null && toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().setColorFilter(titleColor, PorterDuff.Mode.SRC_ATOP);
        }
        return toolbar;
    }

    /** Sets the bar's title, drawn in the given typeface where the bar shows it. */
    public static void setTitle(Activity activity, String title, Typeface typeface) {
        activity.setTitle(title);
        View view = activity.findViewById(R.id.mx);
        if (view instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) view;
            toolbar.setTitle(title);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View child = toolbar.getChildAt(i);
                if (child instanceof TextView && title.contentEquals(((TextView) child).getText())) {
                    ((TextView) child).setTypeface(typeface);
                }
            }
        }
    }
}
