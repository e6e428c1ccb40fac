package com.drarerix.emoticon.love.screen.desktop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A grid of countX by countY cells; each child takes the cells its LayoutParams name.
 */
public class CellLayout extends ViewGroup {
    protected int countX;
    protected int countY;
    protected int cellWidth;
    protected int cellHeight;
    public final Context context;
    /** The call assistant's floating entry shown on this page, or null. */
    public View floatingGuide;
    /** Turned off on the drawer's pages (AllAppsPagedView); kept here, no touch handling reads it. */
    protected boolean gestureEnabled = true;
    /** The view group that holds the cells' views: the grid itself. */
    protected final ViewGroup cellContainer = this;

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;
        /** Set on a promotion page's icons; nothing reads it, as the grid moves no child by itself. */
        public boolean isFixed;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }

    /**
     * Shows an icon that a dragged item hovers over: mode 0 nudges the icon towards finalX/finalY
     * and back, mode 1 pulses its scale towards finalScale, until cancelled.
     */
    /** The cell an item sits in, and its view. */
    public static final class CellInfo {
        public View cell;
        public int cellX = -1;
        public int cellY = -1;
        public long screenId = -1;
        public long container = -1;

        public CellInfo(View view, Object info) {
            cell = view;
            if (info instanceof com.drarerix.emoticon.love.screen.AppEntry3) {
                com.drarerix.emoticon.love.screen.AppEntry3 item = (com.drarerix.emoticon.love.screen.AppEntry3) info;
                cellX = item.cellX;
                cellY = item.cellY;
                screenId = item.screenId;
                container = item.container;
            }
        }
    }

    public static final class ReorderAnimation {
        final CellLayout layout;
        final View view;
        final int mode;
        float initialX;
        float initialY;
        float finalX;
        float finalY;
        float initialScale;
        float finalScale;
        boolean reversed;
        private ValueAnimator animator;

        public ReorderAnimation(CellLayout layout, View view, int mode, float finalX, float finalY, float finalScale) {
            this.layout = layout;
            this.view = view;
            this.mode = mode;
            this.finalX = finalX;
            this.finalY = finalY;
            this.finalScale = finalScale;
            this.initialX = view.getTranslationX();
            this.initialY = view.getTranslationY();
            this.initialScale = view.getScaleX();
        }

        public void start() {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(350);
            animator.addUpdateListener(new CellLayout$ReorderAnimation$1(this));
            animator.addListener(new CellLayout$ReorderAnimation$2(this));
            animator.start();
        }

        /** Stops and puts the icon back as it was. */
        public void cancel() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            view.setTranslationX(0f);
            view.setTranslationY(0f);
            view.setScaleX(layout.getChildrenScale());
            view.setScaleY(layout.getChildrenScale());
        }
    }

    private ReorderAnimation reorderAnimation;

    /** Starts the hover animation on view, ending the one before. */
    public void animateHover(View view) {
        onReorderFinished();
        if (view != null) {
            reorderAnimation = new ReorderAnimation(this, view, 1, 0f, 0f, 1.15f);
            reorderAnimation.start();
        }
    }

    public View getHoverView() {
        return reorderAnimation == null ? null : reorderAnimation.view;
    }

    /** Ends the hover animation. */
    public void onReorderFinished() {
        if (reorderAnimation != null) {
            reorderAnimation.cancel();
            reorderAnimation = null;
        }
    }

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        countX = 4;
        countY = 5;
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        requestLayout();
    }

    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }

    /** The view that holds the page's items: the page itself. */
    public View getShortcutsAndWidgets() {
        return this;
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    public boolean isEmpty() {
        return getChildCount() == (getScreenManagerLayer() == null ? 0 : 1);
    }

    public float getChildrenScale() {
        return 1.0f;
    }

    /** The screen manager's layer over this page, or null outside the screen manager. */
    /** True when this page is the page of that id on the desktop. */
    public boolean hasPageId(long pageId) {
        return getParent() instanceof Workspace && ((Workspace) getParent()).getScreenIdForPage(this) == pageId;
    }

    public ScreenManagerLayer getScreenManagerLayer() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ScreenManagerLayer) {
                return (ScreenManagerLayer) getChildAt(i);
            }
        }
        return null;
    }

    /** The child that covers cell (x, y), or null. */
    public View getChildAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ScreenManagerLayer) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (x >= lp.cellX && x < lp.cellX + lp.cellHSpan && y >= lp.cellY && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    /** The first child that key accepts, or null; a key that accepts none visits every child. */
    public View findChild(com.drarerix.emoticon.love.screen.Predicate<View> key) {
        for (int i = 0; i < getChildCount(); i++) {
            if (key.test(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public boolean isOccupied(int x, int y) {
        return getChildAt(x, y) != null;
    }

    /** The first free cell, row by row, or null when the grid is full. */
    public int[] findEmptyCell() {
        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < countX; x++) {
                if (!isOccupied(x, y)) {
                    return new int[]{x, y};
                }
            }
        }
        return null;
    }

    /**
     * Whether an area of spanX by spanY cells is free; its top left cell goes into cellXY
     * (may be null), row by row.
     */
    public boolean findVacantCell(int[] cellXY, int spanX, int spanY) {
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (isRegionVacant(x, y, spanX, spanY)) {
                    if (cellXY != null) {
                        cellXY[0] = x;
                        cellXY[1] = y;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether none of the spanX by spanY cells from (x, y) is taken. */
    public boolean isRegionVacant(int x, int y, int spanX, int spanY) {
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (isOccupied(i, j)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The cell under the point (x, y) of this view, clamped into the grid. */
    public int[] pointToCell(int x, int y) {
        int cx = cellWidth == 0 ? 0 : (x - getPaddingLeft()) / cellWidth;
        int cy = cellHeight == 0 ? 0 : (y - getPaddingTop()) / cellHeight;
        return new int[]{Math.max(0, Math.min(cx, countX - 1)), Math.max(0, Math.min(cy, countY - 1))};
    }

    /** Told the size of a cell each time this grid is measured. */
    public void onCellSizeChanged(int cellWidth, int cellHeight) {
    }

    /** The top left corner of cell (x, y) in this view, into result. */
    public void cellToPoint(int x, int y, int[] result) {
        result[0] = getPaddingLeft() + x * cellWidth;
        result[1] = getPaddingTop() + y * cellHeight;
    }

    /**
     * Adds child at index (-1: last) with the given view id and cell params. The cells it covers
     * count as taken from then on (they are read from the children), whatever markCells says.
     */
    public boolean addChildView(View child, int index, int childId, LayoutParams params, boolean markCells) {
        child.setId(childId);
        addView(child, index, params);
        return true;
    }

    public void addViewToCell(View child, int x, int y, int spanX, int spanY) {
        addView(child, new LayoutParams(x, y, spanX, spanY));
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        cellWidth = (w - getPaddingLeft() - getPaddingRight()) / Math.max(1, countX);
        cellHeight = (h - getPaddingTop() - getPaddingBottom()) / Math.max(1, countY);
        onCellSizeChanged(cellWidth, cellHeight);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth * lp.cellHSpan, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight * lp.cellVSpan, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int x = getPaddingLeft() + lp.cellX * cellWidth;
            int y = getPaddingTop() + lp.cellY * cellHeight;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    /** Puts the call assistant's floating entry in the last free cell of this page; a tap opens its guide. */
    public void showFloatingGuide() {
        for (int i = countX * countY - 1; i >= 0 && floatingGuide == null; i--) {
            if (!isOccupied(i % countX, i / countX)) {
                BubbleTextView entry = new BubbleTextView(context);
                entry.setText(com.drarerix.emoticon.love.screen.R.string.n8);
                entry.setIcon(context.getDrawable(com.drarerix.emoticon.love.screen.R.drawable.a44));
                entry.setOnClickListener(new com.drarerix.emoticon.love.screen.CallAssistantGuideClickListener(this));
                addViewToCell(entry, i % countX, i / countX, 1, 1);
                floatingGuide = entry;
            }
        }
    }

    /** Takes the call assistant's floating entry off this page. */
    public void hideFloatingGuide() {
        if (floatingGuide != null) {
            removeView(floatingGuide);
            floatingGuide = null;
        }
    }
}
