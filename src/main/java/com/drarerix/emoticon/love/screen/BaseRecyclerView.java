package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.drarerix.emoticon.love.screen.desktop.DefaultFastScroller;

/**
 * A list of equal rows with a fast scroller: subclasses say where the thumb is for the list's
 * scroll (updateThumbPosition) and scroll the list to a fraction of its height
 * (scrollToFraction).
 */
public abstract class BaseRecyclerView extends RecyclerView implements RecyclerView.OnItemTouchListener {
    /** The first visible row, its top (negative when scrolled partly out) and a row's height. */
    public static class ScrollState {
        public int index;
        public int topOffset;
        public int rowHeight;
    }

    protected DefaultFastScroller fastScroller;
    /** The area the thumb travels in: its top, and the gaps left and right of the track. */
    public final Rect scrollBarBounds = new Rect();

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateThumbPosition(dy);
            }
        });
    }

    /** Scrolls so that fraction (0..1) of the list is above the top; returns the section there. */
    public abstract String scrollToFraction(float fraction);

    /** Moves the thumb after the list scrolled in direction (dy). */
    public abstract void updateThumbPosition(int direction);

    public void resetScroll() {
        if (fastScroller != null) {
            fastScroller.setThumbPosition(-1, -1);
        }
    }

    public void resetScrollbar() {
        updateThumbPosition(0);
    }

    /** The space the thumb's top can move through. */
    public int getAvailableScrollBarHeight() {
        int thumbHeight = fastScroller == null ? 0 : fastScroller.getThumbHeight();
        return getHeight() - scrollBarBounds.top - scrollBarBounds.bottom - thumbHeight;
    }

    /** How far the list can scroll: all its rows less the one screen shown. */
    public int getPageHeight(int rowCount, int rowHeight) {
        return getPaddingTop() + rowCount * rowHeight + getPaddingBottom() - getHeight();
    }

    /** Puts the thumb where the list's scroll (state) says, when nobody drags it. */
    public void scrollToPage(ScrollState state, int rowCount) {
        int travel = getAvailableScrollBarHeight();
        int pageHeight = getPageHeight(rowCount, state.rowHeight);
        if (pageHeight <= 0 || fastScroller == null) {
            return;
        }
        int scrolled = getPaddingTop() + state.index * state.rowHeight - state.topOffset;
        int y = (int) ((float) scrolled / pageHeight * travel);
        int x = getWidth() - scrollBarBounds.right - fastScroller.getThumbWidth();
        fastScroller.setThumbPosition(x, Math.max(0, Math.min(travel, y)));
    }

    /** The room the thumb takes beside the rows. */
    public int getMaxScrollbarWidth() {
        return fastScroller == null ? 0 : fastScroller.getThumbWidth() * 3;
    }

    /** The scroll bar keeps clear of the system bars. */
    public void setInsets(Rect insets) {
        scrollBarBounds.set(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (fastScroller != null) {
            fastScroller.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return fastScroller != null && fastScroller.handleTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (fastScroller != null) {
            fastScroller.handleTouchEvent(e);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
