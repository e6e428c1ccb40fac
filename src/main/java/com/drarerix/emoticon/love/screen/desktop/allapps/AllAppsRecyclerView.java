/*
 * A RecyclerView for an app list that keeps a fast-scroll thumb in step with the list and jumps to
 * lettered sections. It reads sections, items and pageCount from the AppDrawerController given to
 * setApps, so setApps must run before drawing, scrolling or saving state. fillScrollState samples
 * the visible children into the shared scrollState (top row index, its top offset, row height).
 * updateThumbPosition maps that state to a thumb Y, while scrollToFraction picks a section and
 * startSmoothScroll splits the distance into ten steps that the smoothScroller runnable plays over
 * animation frames, focusing the target icon at the end.
 */
package com.drarerix.emoticon.love.screen.desktop.allapps;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.Desktop;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.AppsFastScroller;
import com.drarerix.emoticon.love.screen.BaseRecyclerView;
import com.drarerix.emoticon.love.screen.AppDrawerController;
import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;
import com.drarerix.emoticon.love.screen.desktop.DefaultFastScroller;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AllAppsRecyclerView extends BaseRecyclerView implements Desktop.ContainerInfoProvider {

    private final int offsetX;
    private final int offsetY;
    private AppDrawerController apps;
    private GestureDetector gestureDetector;


    private LaunchSearchResultListener launchSearchResultListener;
    private RecyclerViewStateListener recyclerViewStateListener;

    private Context context;


    public AllAppsRecyclerView(Context context) {
        this(context, null);
    }


    public AllAppsRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AllAppsRecyclerView(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet, i, 0);
    }

    /**
     * Every shorter constructor ends here; the fast scroller is built and initialised before any
     * layout, so later calls can use it without a null check.
     */
    public AllAppsRecyclerView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle);

        offsetX = 0;
        offsetY = 0;
        this.context = context;

        Resources resources = getResources();

        fastScroller = new AppsFastScroller(this, resources);
        fastScroller.init();

        // With no item animator, adapter changes appear at once rather than animating.
        setItemAnimator(null);

    }

    public void setApps(AppDrawerController allApps) {
        apps = allApps;

        AppsFastScroller appsFastScroller = (AppsFastScroller) fastScroller;
        appsFastScroller.setSections(apps.sections);
    }

    public void setOnLaunchSearchResultListener(LaunchSearchResultListener listener) {
        launchSearchResultListener = listener;
    }

    public void setOnRecyclerViewStateChangedListener(RecyclerViewStateListener listener) {
        recyclerViewStateListener = listener;
    }

    public void setAllAppsGestureListener(GestureDetector.SimpleOnGestureListener allAppsGestureListener) {
        gestureDetector = new GestureDetector(context, allAppsGestureListener);
    }

    /**
     * Sections are pushed again on every draw because apps.sections is read fresh each time, so
     * the scroller follows the controller even if it swaps the list object.
     */
    @Override public void dispatchDraw(Canvas canvas) {
        AppsFastScroller appsFastScroller = (AppsFastScroller) fastScroller;
        appsFastScroller.setSections(apps.sections);
        super.dispatchDraw(canvas);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The view registers itself as an item touch listener, so the base class's item-touch
        // handling sees events before the children do.
        addOnItemTouchListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The parent must hold a TextView and an ImageView with these ids; findViewById returns
        // null otherwise and the labels are bound as such.
        ViewGroup parent = (ViewGroup) getParent();
        TextView fastScrollText = (TextView) parent.findViewById(R.id.a68);
        ImageView fastScrollIcon = (ImageView) parent.findViewById(R.id.a69);
        fastScroller.bindLabels(fastScrollText, fastScrollIcon);

        // With direction 0, the direction product in updateThumbPosition is 0, so a visible thumb
        // keeps its current y and only its x is set.
        updateThumbPosition(0);
    }

    @Override public final void saveState(Bundle bundle) {
        bundle.putString("container", "all_apps");
        // When the controller has entries, the search sub-container is recorded and the launch
        // listener is called, so that listener must be set in this case.
        if (apps.hasEntries()) {
            bundle.putString("sub_container", "search");
            launchSearchResultListener.onLaunchSearch();
        } else {
            bundle.putString("sub_container", "a-z");
        }
        bundle.putString("sub_container_orientation", "all_apps_vertical");
    }

    public final void showFastScroller() {
        fastScroller.show();
    }

    public final void hideFastScroller() {
        fastScroller.hide();
    }

    /**
     * Uses the offset of the header whose key matches section as the fraction; if no key matches,
     * the fraction stays 0 and the first section is chosen.
     */
    public final String scrollToSection(String section) {
        float heightTop = 0.0F;
        List<AppDrawerController.SectionHeader> sectionHeaders = apps.sections;
        for (Iterator<AppDrawerController.SectionHeader> iterator = sectionHeaders.iterator(); iterator.hasNext(); ) {
            AppDrawerController.SectionHeader sectionHeader = iterator.next();
            if (TextUtils.equals(sectionHeader.key, section)) {
                heightTop = sectionHeader.offset;
                break;
            }
        }

        return scrollToFraction(heightTop);
    }

    @Override
    public final String scrollToFraction(float fraction) {
        // The scrolling flag is only raised when a state listener is set, and onTouchEvent clears
        // it on ACTION_UP.
        if (!scrolling && recyclerViewStateListener != null) {
            scrolling = true;
        }

        int pageCount = apps.pageCount;
        // With no pages there is nothing to scroll to, and the empty string serves as the section
        // label.
        if (pageCount == 0) {
            return "";
        }

        // Stopping any fling first gives the smooth scroll a fixed start position.
        stopScroll();

        // Picks the last header whose offset is not above fraction; with offsets 0, 0.3, 0.6 and
        // fraction 0.45, the second header wins. At least one section must exist for get(0).
        List<AppDrawerController.SectionHeader> sections = apps.sections;
        AppDrawerController.SectionHeader sectionHeader = sections.get(0);
        for (int i = 1; i < sections.size(); i++) {
            AppDrawerController.SectionHeader header = sections.get(i);
            if (header.offset > fraction) {
                break;
            }
            sectionHeader = header;
        }

        fillScrollState(scrollState);

        getPageHeight(pageCount, scrollState.rowHeight);
        getLayoutManager();

        // A smooth scroll only starts when the target item changes, so repeated calls for the same
        // section during a drag don't restart the animation; the old focus is cleared first.
        if (fastScrollPosition != sectionHeader.firstItem.index) {
            fastScrollPosition = sectionHeader.firstItem.index;
            if (focusedIcon != null) {
                focusedIcon.setFastScrollFocused(false);
                focusedIcon = null;
            }

            startSmoothScroll(fastScrollPosition, scrollState);
        }

        // The returned key is the section label shown by the fast scroller.
        return sectionHeader.key;
    }

    @Override
    public final void resetScroll() {
        super.resetScroll();
        if (focusedIcon != null) {
            focusedIcon.setFastScrollFocused(false);
            focusedIcon = null;
        }

        fastScrollPosition = -1;
    }

    @Override
    public final void updateThumbPosition(int direction) {
        List<AppDrawerController.ListItem> listItems = apps.items;
        if (!listItems.isEmpty() && fastScrollMode != 0) {
            int pageCount = apps.pageCount;
            fillScrollState(scrollState);
            int index = scrollState.index;
            int topOffset = scrollState.topOffset;
            int rowHeight = scrollState.rowHeight;
            // A negative index means no selectable child is on screen; (-1, -1) is the position
            // used whenever no thumb position can be worked out.
            if (index < 0) {
                fastScroller.setThumbPosition(-1, -1);
            } else {
                Set<String> sectionKeys = getVisibleSectionKeys(scrollState, listItems);
                ((AppsFastScroller) fastScroller).sectionKeys = sectionKeys;

                int handleTravelDistance = getAvailableScrollBarHeight();
                int pageHeight = getPageHeight(pageCount, rowHeight);
                if (pageHeight <= 0) {
                    fastScroller.setThumbPosition(-1, -1);
                    return;
                }

                // Pixels scrolled past the top: with padding 10, index 4, rowHeight 100 and
                // topOffset -30, scrolledDistance is 440; with pageHeight 2000 and a travel of
                // 500, thumbY is top + 110.
                int indentHeight = getPaddingTop() + index * rowHeight;
                int scrolledDistance = indentHeight - topOffset;
                int thumbY = scrollBarBounds.top + (int) ((float) scrolledDistance / pageHeight * handleTravelDistance);
                if (fastScroller.isVisible()) {
                    int thumbX;
                    if (DisplayUtils2.isRtl()) {
                        thumbX = scrollBarBounds.left;
                    } else {
                        // In left-to-right layouts the thumb sits against the right edge, inset by
                        // the bar's right bound and its own width.
                        thumbX = getWidth() - scrollBarBounds.right - fastScroller.getThumbWidth();
                    }

                    // During a drag the thumb stays where the finger put it, and the list follows.
                    if (fastScroller.isDragging()) {
                        fastScroller.setThumbPosition(thumbX, (int) fastScroller.getThumbY());
                    } else {
                        int localThumbY = fastScroller.getThumbPosition().y;
                        int bottomPassedDistance = thumbY - localThumbY;
                        // The thumb only moves toward thumbY when the gap lies in the scroll
                        // direction, and each call moves it at most by the gap.
                        int directionMult = bottomPassedDistance * direction;
                        if (directionMult > 0.0f) {
                            int newThumbPos;
                            if (direction < 0) {
                                // Scrolling up, direction -10 with the thumb at 200 and thumbY 100
                                // gives a step of -20; max(-20, -100) moves the thumb to 180.
                                newThumbPos = (int) ((float) (direction * localThumbY) / thumbY);
                                newThumbPos = localThumbY + Math.max(newThumbPos, bottomPassedDistance);
                            } else {
                                // Scrolling down, a travel of 500 with the thumb at 100, thumbY
                                // 300 and direction 10 gives a step of 20; min(20, 200) moves it
                                // to 120.
                                newThumbPos = (int) ((float) ((handleTravelDistance - localThumbY) * direction) / (handleTravelDistance - thumbY));
                                newThumbPos = localThumbY + Math.min(newThumbPos, bottomPassedDistance);
                            }
                            // The thumb is clamped to the track, and snapToEnd runs only when it
                            // lands exactly on the computed position.
                            newThumbPos = Math.max(0, Math.min(handleTravelDistance, newThumbPos));
                            fastScroller.setThumbPosition(thumbX, newThumbPos);
                            if (thumbY == newThumbPos) {
                                fastScroller.snapToEnd();
                            }
                        } else {
                            // A zero or opposite-direction gap leaves the thumb where it is.
                            fastScroller.setThumbPosition(thumbX, localThumbY);
                        }
                    }
                } else {
                    scrollToPage(scrollState, pageCount);
                }
            }
        } else {
            fastScroller.setThumbPosition(-1, -1);
        }
    }

    /**
     * Finds the first item whose page equals the top row index, then gathers keys for as many rows
     * as fit in the view height; the set drops duplicate keys.
     */
    private Set<String> getVisibleSectionKeys(ScrollState scrollState, List<AppDrawerController.ListItem> items) {
        Set<String> set = new HashSet<>(8);
        Iterator<AppDrawerController.ListItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            AppDrawerController.ListItem listItem = iterator.next();
            if (listItem.page == scrollState.index) {
                // Collect the keys of the rows that fit into the visible height
                int i = (getHeight() - scrollState.topOffset) / scrollState.rowHeight + listItem.page;
                while (listItem.page < i) {
                    set.add(listItem.key);
                    if (iterator.hasNext()) {
                        listItem = iterator.next();
                    } else {
                        break;
                    }
                }
                return set;
            }
        }
        return set;
    }

    /**
     * The current distance is padding plus rows above minus topOffset, and the target comes from
     * computeItemOffset, so scrollTarget is the signed distance still to go. Removing the
     * callbacks first keeps two animations from running at once.
     */
    private void startSmoothScroll(int i, ScrollState scrollState) {
        removeCallbacks(smoothScroller);

        int topOffset = getPaddingTop() + scrollState.index * scrollState.rowHeight - scrollState.topOffset;
        int rowHeight = computeItemOffset(i, scrollState.rowHeight);
        scrollTarget = rowHeight - topOffset;

        int[] scrollSteps1 = scrollSteps;
        int length = scrollSteps1.length;
        for (int j = 0; j < length; j++) {
            // Integer division drops the remainder; with 1005 px the steps are 100 each, and the
            // runnable's last step scrolls the leftover 105.
            scrollSteps1[j] = (rowHeight - topOffset) / length;
        }

        scrolledDistance = 0;
        scrollStep = 0;
        postOnAnimation(smoothScroller);
    }



    private void fillScrollState(ScrollState scrollState) {
        // Every field starts at -1, so callers see index -1 when the list is empty, fast scroll is
        // off, or no selectable child is found.
        scrollState.index = -1;
        scrollState.topOffset = -1;
        scrollState.rowHeight = -1;
        List<AppDrawerController.ListItem> items = apps.items;
        if (items.isEmpty() || fastScrollMode == 0) {
            return;
        }

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = getChildAt(i);
            int position = getChildPosition(itemView);
            if (position != -1) {
                AppDrawerController.ListItem item = items.get(position);
                if (!item.isSelectable()) {
                    continue;
                }
                // Only the first selectable child sets index and topOffset; rowHeight is updated
                // for each selectable child until the first non-banner one ends the scan.
                if (scrollState.index == -1) {
                    scrollState.index = item.page;
                    RecyclerView.LayoutManager layoutManager = getLayoutManager();
                    scrollState.topOffset = layoutManager.getDecoratedTop(itemView);
                }
                scrollState.rowHeight = itemView.getHeight();
                if (!item.isBanner()) {
                    break;
                }
            }
        }
    }

    /**
     * Gives the pixel top of item i's row: padding only counts past the first row, so page 3 with
     * rowHeight 100 and padding 10 gives 310. A non-selectable item gives 0.
     */
    private int computeItemOffset(int i, int rowHeight) {
        int offset = 0;
        AppDrawerController.ListItem item = apps.items.get(i);
        if (item.isSelectable()) {
            if (item.page > 0) {
                offset = getPaddingTop();
            }
            offset += item.page * rowHeight;
        }
        return offset;
    }


    /**
     * A value of 0 turns off scroll-state sampling and thumb placement.
     */
    public int fastScrollMode;
    DefaultFastScroller.FastScrollFocusable focusedIcon;
    /**
     * The adapter position of the last fast-scroll target; -1 after resetScroll.
     */
    int fastScrollPosition;


    private int scrolledDistance;
    int scrollStep;
    private boolean scrolling = false;
    /**
     * Ten steps give ten frames of scrolling: nine fixed steps and a final step that makes up the
     * remainder.
     */
    final int[] scrollSteps = new int[10];
    private int scrollTarget;

    private ScrollState scrollState = new ScrollState();

    Runnable smoothScroller = new Runnable() {

        @Override
        public final void run() {
            // At the last index, the scroll covers what is left of scrollTarget, so rounding in
            // the fixed steps never leaves the list short.
            if (scrollStep == scrollSteps.length - 1) {
                scrollBy(0, scrollTarget - scrolledDistance);
                scrollStep ++;
                postOnAnimation(smoothScroller);
            } else if (scrollStep < scrollSteps.length) {
                scrolledDistance = scrolledDistance + scrollSteps[scrollStep];
                scrollBy(0, scrollSteps[scrollStep]);
                scrollStep ++;
                postOnAnimation(smoothScroller);
            } else {
                // Once every step has run, the view at the target is focused without posting
                // again, which ends the chain. For a PredictedBubbleTextView the inner icon gets
                // the focus, and nothing happens if the target view is not bound.
                RecyclerView.ViewHolder holder = findViewHolderForPosition(fastScrollPosition);
                if (holder != null && holder.itemView instanceof PredictedBubbleTextView) {
                    BubbleTextView bubbleTextView = ((PredictedBubbleTextView) holder.itemView).getIcon();
                    if (focusedIcon != bubbleTextView) {
                        focusedIcon = bubbleTextView;
                        focusedIcon.setFastScrollFocused(true);
                    }
                } else if (holder != null && holder.itemView instanceof DefaultFastScroller.FastScrollFocusable
                        && focusedIcon != holder.itemView) {
                    focusedIcon = (DefaultFastScroller.FastScrollFocusable) holder.itemView;
                    focusedIcon.setFastScrollFocused(true);
                }
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // gestureDetector has no null check, so setAllAppsGestureListener must run before the
        // first touch.
        gestureDetector.onTouchEvent(ev);
        switch (ev.getAction()) {
            // ACTION_UP clears the flag set by scrollToFraction; every action is still passed to
            // the RecyclerView.
            case MotionEvent.ACTION_UP:
                if (this.scrolling) {
                    this.scrolling = false;
                    return super.onTouchEvent(ev);
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Called from saveState when the controller reports entries.
     */
    public interface LaunchSearchResultListener {
        void onLaunchSearch();
    }

    /**
     * This listener has no methods; only whether one is set matters, through the scrolling flag.
     */
    public interface RecyclerViewStateListener {}
}
