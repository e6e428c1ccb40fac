package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A scrolling grid of app icons (the hide-apps grid, a folder's pages). It keeps how far its
 * content has scrolled, so that a point on screen can be turned into a cell of the whole grid.
 */
public abstract class AppGridView extends RecyclerView {
    protected AppsList listModel;
    /** How far the content has scrolled down, in pixels. */
    protected int verticalOffset;

    public AppGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        verticalOffset = Math.max(0, verticalOffset + dy);
    }

    /** How far the content scrolled since the drag began, in pixels. */
    public int getScrolledYDuringDrag() {
        return verticalOffset - dragStartOffset;
    }

    protected int dragStartOffset;

    /** Walks the item views until the filter accepts one. */
    public void visitItems(com.drarerix.emoticon.love.screen.desktop.Workspace.ViewFilter filter) {
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View child = getChildAt(i);
            if (child.getTag() instanceof AppEntry3 && filter.accept((AppEntry3) child.getTag(), child, this)) {
                return;
            }
        }
    }

    public int getNumApps() {
        return listModel == null ? 0 : listModel.getCount();
    }

    /** The app shown at the given position of the grid, or null. */
    public abstract ItemInfo getAppAt(int pos);

    /** Moves the item at the adapter position by the offsets, on top of where it was moved before. */
    public abstract float[] accumulateOffset(int idx, float offX, float offY);
}
