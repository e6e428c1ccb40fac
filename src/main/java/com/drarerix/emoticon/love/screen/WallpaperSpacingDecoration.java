/*
 * Spaces wallpaper grid cells so that every column ends up the same width, with spacing between
 * columns and none at the outer edges. Ad cells, tagged online_wallpaper_ad_tag, get 8 dp above
 * and below instead. The optional sectionProvider makes positions section-relative.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import java.util.List;

public final class WallpaperSpacingDecoration extends RecyclerView.ItemDecoration {
    public WallpaperListAdapter sectionProvider;
    private int spacing;
    /**
     * Set after a first-column item and cleared after any other, so a middle item's offsets depend
     * on the item measured just before it.
     */
    private boolean lastWasLeft = false;

    public WallpaperSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Object tag = view.getTag();
        if (tag == null || !(tag instanceof String) || !tag.equals("online_wallpaper_ad_tag")) {
            int spanCount;
            outRect.bottom = spacing;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            } else {
                spanCount = -1;
            }
            // E.g. width 1080, spacing 30, span 3: columnWidth = (1080 - 60) / 3 = 340 and
            // marginRight = 360 - 340 = 20, the total side offset each cell takes.
            int columnWidth = (int) ((parent.getWidth() - (spacing * (spanCount - 1))) / (float) spanCount);
            int marginRight = (parent.getWidth() / spanCount) - columnWidth;
            int position = parent.getChildAdapterPosition(view);
            if (sectionProvider != null) {
                List<Integer> sectionStarts = sectionProvider.getSectionStarts();
                if (position >= 0 && sectionStarts.size() > 0 && sectionStarts.size() > position) {
                    // E.g. entries [0, 0, 3, 3]: position 2's entry exceeds position 1's, so it
                    // gets bottom spacing only; position 3 becomes 3 - 3 = 0, a first column.
                    if (position > 0 && sectionStarts.get(position) > sectionStarts.get(position - 1)) {
                        return;
                    }
                    position -= sectionStarts.get(position);
                }
            }
            if (position != -1) {
                // With the numbers above: first column 0/20, last 20/0, and a middle one right
                // after a first one 10/10, giving gaps of 20 + 10 = 30.
                if (position % spanCount == 0) {
                    outRect.left = 0;
                    outRect.right = marginRight;
                    lastWasLeft = true;
                } else {
                    if ((position + 1) % spanCount == 0) {
                        lastWasLeft = false;
                        outRect.right = 0;
                        outRect.left = marginRight;
                    } else {
                        if (lastWasLeft) {
                            lastWasLeft = false;
                            outRect.left = spacing - marginRight;
                            if ((position + 2) % spanCount == 0) {
                                outRect.right = spacing - marginRight;
                            } else {
                                // With four or more columns, inner columns use spacing / 2 on
                                // sides that face another inner column.
                                outRect.right = spacing / 2;
                            }
                        } else {
                            if ((position + 2) % spanCount == 0) {
                                lastWasLeft = false;
                                outRect.left = spacing / 2;
                                outRect.right = spacing - marginRight;
                            } else {
                                lastWasLeft = false;
                                outRect.left = spacing / 2;
                                outRect.right = spacing / 2;
                            }
                        }
                    }
                }
            }
        } else {
            outRect.top = DisplayUtils2.dpToPx(8.0f);
            outRect.bottom = DisplayUtils2.dpToPx(8.0f);
        }
    }
}
