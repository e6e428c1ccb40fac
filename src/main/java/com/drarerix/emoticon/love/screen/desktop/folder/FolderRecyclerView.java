package com.drarerix.emoticon.love.screen.desktop.folder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.AppConfig2;
import com.drarerix.emoticon.love.screen.AppGridView;
import com.drarerix.emoticon.love.screen.AppsList;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.FolderAdapter;
import com.drarerix.emoticon.love.screen.ItemInfo;
import com.drarerix.emoticon.love.screen.LayoutUtils;
import com.drarerix.emoticon.love.screen.Launcher;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One page of a shared folder. It must sit directly inside a SharedFolderPagedView, which both
 * getAppAt and dispatchTouchEvent depend on.
 */
public class FolderRecyclerView extends AppGridView {
    private SharedFolder folder;
    private boolean rtl;

    public FolderRecyclerView(Context context) {
        this(context, null);
    }

    public FolderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The context must be a Launcher, otherwise this cast throws.
        folder = ((Launcher) context).folder;

        final int padding = DisplayUtils2.dpToPx(10f);
        // The extra 10 dp is added on left, top and right only. With clipping to padding off,
        // items still draw inside the padding while scrolling.
        setPadding(getPaddingLeft() + padding, getPaddingTop() + padding, getPaddingRight() + padding, getPaddingBottom());
        setClipToPadding(false);

        rtl = DisplayUtils2.isRtl();
    }

    public void setApps(final AppsList apps) {
        this.listModel = apps;
    }

    /** Shows items, in their order; the icons' offsets from a reorder are dropped. */
    public void setApps(final List<ItemInfo> items) {
        listModel.setItems(new ArrayList<>(items));
        FolderAdapter adapter = (FolderAdapter) getAdapter();
        adapter.offsetX.clear();
        adapter.offsetY.clear();
        adapter.notifyDataSetChanged();
    }

    public void addItem(ItemInfo item) {
        List<ItemInfo> items = new ArrayList<>(listModel.getItems());
        items.add(item);
        setApps(items);
    }

    /** The tile that adds apps to the folder (the last one), or null while it is not shown. */
    public View getAddButton() {
        return findViewWithTag("AddButton");
    }

    /** While an icon of the page is dragged, the page remembers how far it was scrolled. */
    public void setDragging(boolean dragging) {
        if (dragging) {
            dragStartOffset = verticalOffset;
        }
    }

    /** The area the page's icons take, in the page's coordinates. */
    public Rect getBackgroundRect() {
        Rect r = new Rect(0, 0, getWidth(), 0);
        View last = getChildAt(getChildCount() - 1);
        r.bottom = last == null ? getPaddingTop() : Math.min(getHeight(), last.getBottom());
        return r;
    }

    /** True when the icons don't all fit: the page scrolls. */
    public boolean isScrollable() {
        return canScrollVertically(1) || canScrollVertically(-1);
    }

    public boolean isScrolledToEnd() {
        return !canScrollVertically(1);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Zero sizes are skipped so the cell size is never set to 0. Integer division drops the
        // remainder: 1080 / 4 columns = 270.
        if (w != 0 && h != 0) {
            final int gridWidth = AppConfig2.getInstance().grid.columns;
            final int newCellSize = w / gridWidth;
            LayoutUtils.setCellWidth(newCellSize);
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final ItemInfo getAppAt(int itemId) {
        final ViewGroup parent = ((ViewGroup) this.getParent());
        if (!(parent instanceof SharedFolderPagedView)) {
            throw new IllegalStateException("Page must instanceof SharedFolderPagedView, " +
                    "View hierarchy have been changed");
        }

        // The page index is this view's position among the parent's children, and it must match
        // the folder's page order.
        final int pageIndex = parent.indexOfChild(this);
        final Iterator<ItemInfo> iterator = this.folder.getFolderInfoAt(pageIndex).contents.iterator();

        while (iterator.hasNext()) {
            final ItemInfo item = iterator.next();
            if (item.id == itemId) {
                return item;
            }
        }

        return null;
    }

    /**
     * Computes the column and row of the cell under the given point.
     * @param position x coordinate of the point
     * @param y y coordinate of the point
     * @param outCell stores the result of calculation
     */
    public final void getCellForPosition(int position, int y, int[] outCell) {
        // count is the index of the last app. With 0 or 1 apps the result is always cell (0, 0).
        final int count = getNumApps() - 1;
        if (count <= 0) {
            outCell[0] = outCell[1] = 0;
            return;
        }

        // The first child serves as the reference item size.
        final View child = this.getChildAt(0);
        final RecyclerView.LayoutParams lp =
                (RecyclerView.LayoutParams) child.getLayoutParams();
        // w holds the row height including vertical margins. h holds the column width plus the
        // left margin, and the right margin is added below.
        final int w = child.getHeight() + lp.bottomMargin + lp.topMargin;
        final int h = child.getWidth() + lp.leftMargin;

        // Example: a 200 px child with 10 px side margins makes columns 220 px wide, so x = 450
        // falls in column 2.
        int current = position / (lp.rightMargin + h);
        int overall = (verticalOffset + y) / w;

        final int columns = AppConfig2.getInstance().grid.columns;

        if (rtl) current = columns - 1 - current;

        // A point past the last item clamps to the last item's cell. For example, count 9 with 4
        // columns gives column 1, row 2.
        if (overall * columns + current > count) {
            current = count % columns;
            overall = count / columns;
        }

        outCell[0] = current;
        outCell[1] = overall;
    }

    /**
     * Adds the given offsets to the stored offsets of an item.
     * @see FolderAdapter#getOffsetX(int)
     *
     * @param adapterPosition adapter position of the item view
     * @param newOffsetX newOffsetX offset value on x-axis
     * @param newOffsetY newOffsetY offset value on y-axis
     */
    @Override
    public final float[] accumulateOffset(int adapterPosition, float newOffsetX, float newOffsetY) {
        // The returned pair equals the totals now stored. For example, a stored 5 plus 3 gives 8
        // in both places.
        final float[] offset = new float[2];

        final FolderAdapter adapter = ((FolderAdapter) this.getAdapter());

        final float offsetX = adapter.getOffsetX(adapterPosition);
        final float offsetY = adapter.getOffsetY(adapterPosition);
        adapter.offsetX.put(adapterPosition, offsetX + newOffsetX);
        adapter.offsetY.put(adapterPosition, offsetY + newOffsetY);

        offset[0] = offsetX + newOffsetX;
        offset[1] = offsetY + newOffsetY;
        return offset;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        final SharedFolderPagedView p = (SharedFolderPagedView) getParent();

        // The parent handles the event before dragCancelled is updated, so during this call it
        // still sees the flag from the previous event.
        p.handleTouch(e);

        // Tell the parent whether the touch is over an item view.
        final View child = findChildViewUnder(e.getX(), e.getY());

        if (child != null) {
            p.dragCancelled = true;
        } else {
            p.dragCancelled = false;
        }
        return super.dispatchTouchEvent(e);
    }
}
