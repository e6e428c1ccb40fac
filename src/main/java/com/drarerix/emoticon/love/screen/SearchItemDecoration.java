/*
 * Decorates the search result list by painting a white band behind each visible row and adding
 * spacing that depends on the row's view type. Items of type 30 alternate between left and right
 * insets according to their order among type-30 items and the layout direction. A run of them ends
 * with a bottom gap. Type-10 items treated as the last row get a 6 dp bottom gap, and their
 * painted band is extended by the same amount.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public final class SearchItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private Paint paint = new Paint();
    private Rect rect = new Rect();
    private final boolean isRtl;

    SearchItemDecoration() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        isRtl = DisplayUtils2.isRtl();

        // The band width is the screen's short side, which covers the full width in portrait.
        spacing = DisplayUtils2.getScreenShortSide(MainApplication.getAppContext());
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        SearchAdapter adapter = (SearchAdapter) recyclerView.getAdapter();
        List<ListItem> list = adapter.items;
        for (int i = 0, childCount = recyclerView.getChildCount();
            i < childCount && i < list.size(); i++) {
            View childAt = recyclerView.getChildAt(i);
            int adapterPosition = recyclerView.getChildViewHolder(childAt).getAdapterPosition();
            if (adapterPosition == -1) {
                // NO_POSITION (-1) marks a child that is being removed or not yet bound; drawing
                // stops at the first such child.
                break;
            }
            int top = childAt.getTop();
            int height = childAt.getMeasuredHeight();

            if (list.size() > adapterPosition
                && list.get(adapterPosition).getViewType() == 10) {
                // Extend the background below the last row of these items.
                if (isSingleRowItem(list, adapterPosition)) {
                    height += DisplayUtils2.dpToPx(6.0F);
                }
            }
            rect.set(0, top, spacing, top + height);
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        SearchAdapter adapter = (SearchAdapter) parent.getAdapter();
        List<ListItem> list = adapter.items;
        int adapterPosition = parent.getChildViewHolder(view).getAdapterPosition();
        if (adapterPosition != -1) {
            ListItem item = list.get(adapterPosition);
            if (item.getViewType() == 30) {
                int cnt = 0;
                for (int i = 0; i < adapterPosition; i++) {
                    if (list.get(i).getViewType() == 30) {
                        cnt++;
                    }
                }
                // cnt is how many type-30 items come before this one. In left-to-right layouts an
                // even count gets a left inset and an odd count gets a right one; right-to-left
                // swaps this. For example, the third type-30 item (cnt 2) gets left padding in
                // LTR.
                if (cnt % 2 == (isRtl ? 1 : 0)) {
                    outRect.left = DisplayUtils2.dpToPx(12.0F);
                } else {
                    outRect.right = DisplayUtils2.dpToPx(12.0F);
                }
                // The last item of a type-30 run, whether it ends the list or is followed by
                // another type, gets the bottom gap.
                if (adapterPosition == list.size() - 1 || list.get(adapterPosition + 1).getViewType() != 30) {
                    outRect.bottom = DisplayUtils2.dpToPx(12.0F);
                }
            } else if (item.getViewType() == 10) {
                if (isSingleRowItem(list, adapterPosition)) {
                    outRect.bottom = DisplayUtils2.dpToPx(6.0F);
                }
            }
        }
    }

    /**
     * Counts type-10 items up to and including index, and in total, treating them as pairs. With
     * an even total, the last two count as the last row: total 4 and countBeforeIndex 3 give
     * 4-3=1<2, so true. With an odd total, only the last one does: total 5 is true only when
     * countBeforeIndex is 5.
     */
    private static boolean isSingleRowItem(List<ListItem> list, int index) {
        int countBeforeIndex = 0;
        int totalCount = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getViewType() == 10) {
                if (i <= index) {
                    countBeforeIndex++;
                }
                totalCount++;
            }
        }
        if (totalCount % 2 == 0 && totalCount - countBeforeIndex < 2
            || totalCount % 2 == 1 && totalCount == countBeforeIndex) {
            return true;
        }
        return false;
    }
}
