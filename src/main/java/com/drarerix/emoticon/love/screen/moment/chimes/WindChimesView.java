package com.drarerix.emoticon.love.screen.moment.chimes;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The wind chime that hangs on the desktop: pulling it down opens the moment layer
 * (MomentLayout drives the pull). Its rope, if its parent holds a RopeView, follows it.
 */
public class WindChimesView extends FrameLayout {

    /** 0 while at rest; MomentLayout sets it during a pull. */
    public int pullState;
    public boolean dragging;
    /** Springs the chime back after a pull; MomentLayout ends it when a new drag starts. */
    public Animator settleAnimator;
    /** The view that holds the chime and its rope, redrawn as the chime moves. */
    public View chimesRoot;

    public WindChimesView(Context context) {
        this(context, null);
    }

    public WindChimesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        chimesRoot = getParent() instanceof View ? (View) getParent() : this;
        if (chimesRoot instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) chimesRoot;
            for (int i = 0; i < root.getChildCount(); i++) {
                if (root.getChildAt(i) instanceof RopeView) {
                    ((RopeView) root.getChildAt(i)).setChimesView(this);
                }
            }
        }
    }
}
