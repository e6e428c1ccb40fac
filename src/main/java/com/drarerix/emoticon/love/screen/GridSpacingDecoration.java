/*
 * Sets item offsets in a staggered grid of theme cards and picks spacing by card kind: hot theme
 * items, the more view, ad cards, and anything else.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int right = 0;
        // Every call also clears the list's top padding and keeps its other padding.
        parent.setPadding(parent.getPaddingLeft(), 0, parent.getPaddingRight(), parent.getPaddingBottom());
        int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int dpToPx = DisplayUtils2.dpToPx(8.0f);
        int dpToPx2 = DisplayUtils2.dpToPx(4.0f);
        int left;
        int top = dpToPx;
        int bottom;
        // Hot items get 8 dp on the outer side of an edge column, 4 dp toward neighbours, 8 dp on
        // top and 9.3 dp below; with 2 spans, span 0 gets left 8/right 4 and span 1 gets 4/8.
        if (view instanceof ThemeHotItemView) {
            bottom = DisplayUtils2.dpToPx(9.3f);
            if (spanIndex == 0) {
                left = dpToPx;
                right = dpToPx2;
            } else {
                left = dpToPx2;
                right = spanIndex == spanCount - 1 ? dpToPx : dpToPx2;
            }
        } else if (view instanceof ThemeMoreView) {
            bottom = dpToPx;
            left = 0;
        } else if (view instanceof ThemeAdCardView) {
            bottom = 0;
            left = dpToPx;
            right = dpToPx;
        } else {
            bottom = 0;
            top = 0;
            left = 0;
        }
        outRect.left = left;
        outRect.right = right;
        outRect.top = top;
        outRect.bottom = bottom;
    }
}
