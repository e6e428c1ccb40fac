/*
 * Gives each recommend card in a staggered grid its spacing: 8 dp on the outer side of edge
 * columns, 4 dp on each side facing a neighbour so every inner gap totals 8 dp, and 13 dp below.
 * Every other view gets zero offsets.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public final class ThemeItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
                                     final RecyclerView.State state) {
        int left = 0, right = 0, top = 0, bottom = 0;
        // The span index is the column the item sits in, not its adapter position.
        final int position = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        final int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        final int verticalSpace = DisplayUtils2.dpToPx(13.0f);
        final int horizontalSpace = DisplayUtils2.dpToPx(8.0f);
        final int horizontalHalfSpace = DisplayUtils2.dpToPx(4.0f);
        // Only recommend cards get spacing; outer columns get the full gap on their outer edge.
        if (view instanceof ThemeRecommendView) {
            // With a single span the first branch wins, so a lone column gets 8 dp on the left and
            // 4 dp on the right.
            if (position == 0) {
                left = horizontalSpace;
                right = horizontalHalfSpace;
            } else if (position == spanCount - 1) {
                left = horizontalHalfSpace;
                right = horizontalSpace;
            } else {
                left = horizontalHalfSpace;
                right = horizontalHalfSpace;
            }
            bottom = verticalSpace;
        }
        outRect.left = left;
        outRect.right = right;
        outRect.top = top;
        outRect.bottom = bottom;
    }
}
