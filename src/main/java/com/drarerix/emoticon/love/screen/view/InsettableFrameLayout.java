package com.drarerix.emoticon.love.screen.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame that keeps its children clear of the system bars: each child's margins grow by the
 * window insets, unless its LayoutParams say to ignore them.
 */
public class InsettableFrameLayout extends FrameLayout implements ViewGroup.OnHierarchyChangeListener {
    protected final Rect insets = new Rect();

    /** The window's insets as a frame last saw them. */
    public static final class InsetsInfo {
        public final Rect insets = new Rect();
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public boolean ignoreInsets;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public InsettableFrameLayout(Context context) {
        this(context, null);
    }

    public InsettableFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InsettableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnHierarchyChangeListener(this);
    }

    public Rect getInsets() {
        return insets;
    }

    /** Moves every child by the change between the old and the new insets. */
    public void setInsets(Rect newInsets) {
        for (int i = 0; i < getChildCount(); i++) {
            applyInsets(getChildAt(i), newInsets, insets);
        }
        insets.set(newInsets);
    }

    private static void applyInsets(View child, Rect newInsets, Rect oldInsets) {
        if (!(child.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (child instanceof InsettableFrameLayout) {
            ((InsettableFrameLayout) child).setInsets(newInsets);
        } else if (child instanceof com.drarerix.emoticon.love.screen.FolderListener) {
            ((com.drarerix.emoticon.love.screen.FolderListener) child).setInsets(newInsets);
        } else if (!lp.ignoreInsets) {
            lp.topMargin += newInsets.top - oldInsets.top;
            lp.leftMargin += newInsets.left - oldInsets.left;
            lp.rightMargin += newInsets.right - oldInsets.right;
            lp.bottomMargin += newInsets.bottom - oldInsets.bottom;
        }
        child.setLayoutParams(lp);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        applyInsets(child, insets, new Rect());
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
