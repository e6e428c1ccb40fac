package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row of full-size pages that the user swipes through, one page at a time.
 */
public class PagedView extends ViewGroup {
    protected int currentPage;
    protected int pageSpacing;
    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float downX;
    private float lastX;
    private boolean dragging;
    /** When false, swipes no longer turn pages. */
    protected boolean handleTouch = true;
    /** The grid that each page of items holds, for the views that lay their items out in pages. */
    protected int columnCount;
    protected int rowCount;
    protected int cellHorizontalPadding;
    /** The page indicator (id page_indicator) beside this view in its parent, found when attached. */
    protected View pageIndicator;
    /** How far past the first or last page a swipe may pull, in pixels. */
    protected int overscrollDistance;
    /** The colour of the glow at the ends of the row. */
    protected int edgeGlowColor;
    /** Grids laid out over the pages: cells across and down a page, and the gap between cells. */
    protected int cellCountX;
    protected int cellCountY;
    protected int cellGap;
    /** Shown when there are no pages (set by the subclass; may be null). */
    protected View emptyView;
    /** Where the laying out of items over the pages has got to. */
    protected int scrollPosition;
    private boolean settling;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        overscrollDistance = ViewConfiguration.get(context).getScaledOverscrollDistance();
    }

    public void setEdgeGlowColor(int color) {
        edgeGlowColor = color;
    }

    /** Layout params for a page: the page fills the view. */
    public LayoutParams getPageLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** The page a running snap goes to, else the current page. */
    public int getNextPage() {
        return currentPage;
    }

    public View getCurrentPageView() {
        return getChildAt(currentPage);
    }

    /** The space between two pages' contents. */
    public int getChildGap() {
        return pageSpacing;
    }

    /** What the page indicator shows for a page; null for a plain dot. */
    public IndicatorStyle.PageItem getPageData(int index) {
        return null;
    }

    public int getViewportWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    public int getViewportHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    public int getViewportOffsetX() {
        return 0;
    }

    public int getViewportOffsetY() {
        return 0;
    }

    /** Puts the first and last scroll position into range. */
    public void getScrollRange(int[] range) {
        range[0] = 0;
        range[1] = getScrollForPage(Math.max(0, getPageCount() - 1));
    }

    /** Scrolls to fraction (0..1) of the way from page to the next one, as another view's pages move. */
    public void setScroll(int page, float fraction) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scrollTo(getScrollForPage(page) + Math.round(fraction * (getMeasuredWidth() + pageSpacing)), 0);
    }

    /** Ends a scroll that setScroll left between pages: the pages go back to the current one. */
    public void cancel() {
        snapToPage(currentPage);
    }

    /** Told while the pages move: page index is shown, and offset of a page more (-1..1). */
    public void onPageScrolled(int index, float offset) {
    }

    /** Told when the scrolling of a snap has ended, before onPageSettled. */
    public void onFinishScroll() {
    }

    /** Told when the pages have come to rest after a snap. */
    public void onPageSettled() {
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setPageSpacing(int spacing) {
        pageSpacing = spacing;
        requestLayout();
    }

    public void setCurrentPage(int page) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        scrollTo(getScrollForPage(currentPage), 0);
        onPageChanged(currentPage);
    }

    protected int getScrollForPage(int page) {
        return page * (getMeasuredWidth() + pageSpacing);
    }

    public void snapToPage(int page) {
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        int target = getScrollForPage(page);
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 300);
        settling = true;
        boolean changed = page != currentPage;
        currentPage = page;
        invalidate();
        if (changed) {
            onPageChanged(page);
        }
    }

    /** Called when a swipe starts to move the pages. */
    public void onPageScrollStart() {
    }

    /** Called after a layout with each page's left offset and width, two entries a page. */
    public void onPageSizesChanged(int[] offsetAndPageSizeArray) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pageIndicator == null && getParent() instanceof View) {
            pageIndicator = ((View) getParent()).findViewById(R.id.page_indicator);
        }
    }

    /** Called when another page becomes the current one. */
    protected void onPageChanged(int page) {
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            int pageWidth = getMeasuredWidth() + pageSpacing;
            if (pageWidth > 0) {
                onPageScrolled(currentPage, (getScrollX() - getScrollForPage(currentPage)) / (float) pageWidth);
            }
            postInvalidateOnAnimation();
        } else if (settling) {
            settling = false;
            onFinishScroll();
            onPageSettled();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int cw = MeasureSpec.makeMeasureSpec(w - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec(h - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cw, ch);
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += getMeasuredWidth() + pageSpacing;
        }
        if (scroller.isFinished()) {
            scrollTo(getScrollForPage(currentPage), 0);
        }
        int[] offsetAndPageSizeArray = new int[getChildCount() * 2];
        for (int i = 0; i < getChildCount(); i++) {
            offsetAndPageSizeArray[i * 2] = getChildAt(i).getLeft();
            offsetAndPageSizeArray[i * 2 + 1] = getChildAt(i).getWidth();
        }
        onPageSizesChanged(offsetAndPageSizeArray);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!handleTouch) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = !scroller.isFinished();
                if (dragging) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    onPageScrollStart();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!handleTouch) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy((int) (lastX - ev.getX()), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float vx = velocityTracker.getXVelocity();
                int page = currentPage;
                int width = Math.max(1, getMeasuredWidth());
                if (vx < -500 || getScrollX() - getScrollForPage(currentPage) > width / 2) {
                    page++;
                } else if (vx > 500 || getScrollForPage(currentPage) - getScrollX() > width / 2) {
                    page--;
                }
                snapToPage(page);
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
