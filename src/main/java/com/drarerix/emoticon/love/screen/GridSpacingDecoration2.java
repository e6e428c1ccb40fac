/*
 * Sets grid cell offsets so that neighbouring columns are spacing apart, optionally with spacing
 * on the outer edges too, and optionally treats adapter position 0 as a header.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridSpacingDecoration2 extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private boolean hasHeader;

    public GridSpacingDecoration2(int spanCount, int spacing, boolean includeEdge, boolean hasHeader) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.hasHeader = hasHeader;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // The header gets bottom spacing only; later positions drop by one so columns count from
        // the first real cell.
        if (hasHeader) {
            if (position == 0) {
                outRect.bottom = spacing;
                return;
            }
            position--;
        }

        int column = position % spanCount;

        if (includeEdge) {
            // E.g. spanCount 3, spacing 30: left/right become 30/10, 20/20 and 10/30, so inner
            // gaps and edges are all 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // The same numbers give 0/20, 10/10 and 20/0, keeping inner gaps at 30 with no edges.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
