/*
 * Stand-in for the superapps view library's ClickEffectLayout (not served by a registry): a frame
 * that dims while it is pressed.
 */
package com.superapps.view;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class ClickEffectLayout extends FrameLayout {
    private ColorDrawable effect;

    public ClickEffectLayout(Context context) {
        super(context);
    }

    public ClickEffectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickEffectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Rounds the layout's corners (radius in px) and clips its content to them. */
    public void setRoundCorner(final float radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    /** The colour (a resource id) laid over the layout while it is pressed. */
    public void setEffectColor(int colorRes) {
        effect = new ColorDrawable(getResources().getColor(colorRes));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.7f : 1f);
        if (effect != null) {
            setForeground(isPressed() ? effect : null);
        }
    }
}
