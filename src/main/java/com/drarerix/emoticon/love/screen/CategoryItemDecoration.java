/*
 * Adds gutters around category index cards in a staggered grid and leaves every other item with no
 * offsets.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public final class CategoryItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both casts require the list to use a StaggeredGridLayoutManager.
        int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int dpToPx = DisplayUtils2.dpToPx(8.0f);
        int dpToPx2 = DisplayUtils2.dpToPx(1.0f);
        int left;
        int right;
        int bottom;
        // The first and last columns get 8 dp on the outer side and 1 dp toward their neighbour,
        // middle columns 1 dp on each side, and each index card 8 dp below; with 3 spans, span 0
        // gets left 8/right 1, span 1 gets 1/1 and span 2 gets 1/8.
        if (view instanceof CategoryIndexItemView) {
            bottom = dpToPx;
            if (spanIndex == 0) {
                left = dpToPx;
                right = dpToPx2;
            } else if (spanIndex == spanCount - 1) {
                left = dpToPx2;
                right = dpToPx;
            } else {
                left = dpToPx2;
                right = dpToPx2;
            }
        } else {
            left = 0;
            right = 0;
            bottom = 0;
        }
        outRect.left = left;
        outRect.right = right;
        outRect.top = 0;
        outRect.bottom = bottom;
    }
}
