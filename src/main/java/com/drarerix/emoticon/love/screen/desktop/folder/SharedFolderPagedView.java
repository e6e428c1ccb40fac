/*
 * Pages horizontally through the folders of a shared folder, with each page showing one folder's
 * items in a recycler list or a placeholder when that folder is empty. Pages are built from item
 * lists and rebuilt from the folder's FolderInfo by index. Settling on a page syncs the tab strip,
 * the hint preferences and the workspace page, and handles a battery item. A one-hand gesture fed
 * through handleTouch drags the current list down by a computed distance and back up, with flags
 * that the animations and resetPageState clear. A Handler loop scrolls the current list by a set
 * speed every 16 ms while autoScrolling is on.
 */
package com.drarerix.emoticon.love.screen.desktop.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.AppsList;
import com.drarerix.emoticon.love.screen.BadgeProvider;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.FolderAdapter;
import com.drarerix.emoticon.love.screen.FolderInfo;
import com.drarerix.emoticon.love.screen.GuideTips;
import com.drarerix.emoticon.love.screen.HapticFeedback;
import com.drarerix.emoticon.love.screen.IndicatorStyle;
import com.drarerix.emoticon.love.screen.ItemInfo;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.PageAnimator;
import com.drarerix.emoticon.love.screen.PagedView;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.desktop.Workspace;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedFolderPagedView extends PagedView implements View.OnTouchListener {
    private static final String TAG = SharedFolderPagedView.class.getSimpleName();
    /* Single Hand */
    public final String visitCountKey = "PREF_KEY_SHARED_FOLDER_VISIT_COUNT";
    public final String gestureShownKey = "PREF_KEY_SHARED_FOLDER_GESTURE_SHOWED";
    private boolean pagingEnabled = true;
    /**
     * Distance a slow drag must pass before release toggles the shift: one fourteenth of the
     * screen width, so 77 px on a 1080 px wide screen.
     */
    private final int slideThreshold = DisplayUtils2.getScreenWidth(getContext()) / 14;
    /**
     * True when the current drag goes in the toggling direction: down while unshifted, up while
     * shifted.
     */
    private boolean slidingUp = false;
    /**
     * Set once a MOVE passes touch slop in the toggling direction; while set,
     * onInterceptTouchEvent and onTouchEvent leave the event to the gesture instead of paging.
     */
    boolean singleHandDragging = false;
    public boolean singleHandShifted = false;
    /**
     * Set true by every dispatchTouchEvent and false by handleTouch; onTouchEvent only treats an
     * UP as a blank tap while it is still true.
     */
    private boolean touchStarted = true;
    boolean dragCancelled = false;
    /**
     * Granted on DOWN only when the list is already at its top, so the gesture never competes with
     * scrolling the list up.
     */
    private boolean canDrag = false;
    /**
     * Set by onPageScrolled and cleared on settle; a shifted UP after any page scroll is not taken
     * as a blank tap.
     */
    private boolean pageScrolled = false;
    /**
     * Set when a settle lands on the same page, which makes onPageSettled skip resetPageState and
     * keep the current shift.
     */
    private boolean pageSettled = false;
    private int folderHeight = 0;
    /**
     * Absolute vertical drag in px since DOWN, corrected by pointerYOffset; compared with touch
     * slop and with slideThreshold.
     */
    private int slideDistance;
    private int pointerYOffset;
    private int downX;
    private int downY;
    protected int flingThreshold;
    /**
     * Shared by the shift and reset animations, so singleHandDragging clears only after the list
     * has finished moving.
     */
    AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public final void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            singleHandDragging = false;
        }
    };
    /*-------------------*/
    private ScrollHandler scrollHandler;
    /**
     * Read by ScrollHandler on each tick to decide whether to scroll the list.
     */
    boolean autoScrolling;

    /**
     * Page index seen at the previous settle, compared with the current page to tell a real page
     * change.
     */
    private int lastPage;

    private SharedFolder folder;

    private TextTabLayout tabLayout;
    private int pageScrollSpeed;

    public SharedFolderPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        pageAnimator = new PageAnimator();
        // The handler keeps only a weak reference to this view, so pending tick messages do not
        // keep it alive.
        scrollHandler = new ScrollHandler(this);

        // Overscroll becomes 1.5 times the inherited distance, capped at 45 dp; for example, an
        // inherited 40 px becomes 60 px unless 45 dp converts to fewer pixels.
        overscrollDistance = (int) Math.min(1.5 * overscrollDistance, DisplayUtils2.dpToPx(45.0F));
        setEdgeGlowColor(getResources().getColor(R.color.iq));
        // Supplies the touch slop used by handleTouch and getSingleHandShiftDistance.
        viewConfig = ViewConfiguration.get(getContext());
    }

    /**
     * Must be called before any page scroll, since onPageScrolled writes into tabLayout and calls
     * folder.
     */
    public void setFolder(SharedFolder folder) {
        this.folder = folder;
        tabLayout = (TextTabLayout) folder.findViewById(R.id.anx);
    }

    private Launcher launcher;

    public void setContext(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Index -1 appends the page after all existing pages.
     */
    public final void addPage(List<ItemInfo> items) {
        addView(createPageView(items), -1, getPageLayoutParams());
    }

    /**
     * A null or empty list gets a placeholder bound to the folder; any other list gets a recycler
     * page.
     */
    private View createPageView(List<ItemInfo> items) {
        if (items != null && items.size() > 0) {
            return createRecyclerView(items);
        }
        View placeholderView = launcher.getLayoutInflater().inflate(R.layout.jb, null);
        ((FolderPlaceholderView) placeholderView).setFolder(folder);
        return placeholderView;
    }

    /**
     * The view first gets the same empty AppsList the adapter receives. The adapter and its layout
     * manager are attached next, and only then are the real items passed in.
     */
    private View createRecyclerView(List<ItemInfo> items) {
        AppsList appList = new AppsList();
        FolderRecyclerView view = (FolderRecyclerView) launcher.getLayoutInflater().inflate(R.layout.jc, null);
        FolderAdapter adapter = new FolderAdapter(launcher, appList, this, launcher);
        view.setApps(appList);
        view.setAdapter(adapter);
        view.setLayoutManager(adapter.layoutManager);
        view.setApps(items);
        view.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        return view;
    }

    /**
     * A page that is already a list just gains the item. A placeholder page is removed and
     * replaced at the same index by a new list holding only this item.
     */
    public final void addItemToPage(int page, ItemInfo item) {
        View v = getPageContentAt(page);
        if (v instanceof FolderRecyclerView) {
            ((FolderRecyclerView) v).addItem(item);
        } else {
            // Always clear
            final int childCount = getChildCount();
            removePageView(v);

            List<ItemInfo> items = new ArrayList<>(1);
            items.add(item);
            View pageRecyclerView = createRecyclerView(items);
            // addView accepts an index equal to the child count, which appends, so a page past the
            // end is not added at all.
            if (page <= getChildCount()) {
                addView(pageRecyclerView, page, getPageLayoutParams());
            }
        }
    }

    /**
     * Compares the page view with the folder's current contents. Non-empty contents on a list
     * reload its items and clear the add button's offsets. Non-empty contents on a placeholder
     * swap in a list. Empty contents on a list swap in a placeholder. Empty contents on a
     * placeholder leave it unchanged.
     */
    public final void refreshPage(int page) {
        View v = getPageContentAt(page);
        FolderInfo info = folder.getFolderInfoAt(page);
        List<ItemInfo> items = info.contents;
        if (items.size() > 0 && v instanceof FolderRecyclerView) {
            FolderRecyclerView frv = (FolderRecyclerView) v;
            frv.setApps(items);
            View fb = frv.getAddButton();
            if (fb != null) {
                fb.setTranslationX(0);
                fb.setTranslationY(0);
            }
        } else if (items.size() > 0) {
            final int childCount = getChildCount();
            removePageView(v);

            View pageRecyclerView = createRecyclerView(items);
            if (page <= getChildCount()) {
                addView(pageRecyclerView, page, getPageLayoutParams());
            }
        } else if (v instanceof FolderRecyclerView) {
            final int childCount = getChildCount();
            removePageView(v);

            View placeHolderView = createPageView(null);
            if (page <= getChildCount()) {
                addView(placeHolderView, page, getPageLayoutParams());
            }
        }
    }

    /**
     * getPageContentAt can return a placeholder that is a direct child, or list content found
     * inside a page child. The view is removed first, and if it still has a parent, that parent is
     * removed from this view.
     */
    private void removePageView(View pageView) {
        if (pageView != null) {
            removeView(pageView);
            if (pageView.getParent() != null) {
                removeView((View) pageView.getParent());
            }
        }
    }

    /**
     * Uses the next page, which is the snap target, so during a snap this returns the destination
     * rather than the page being left.
     */
    public View getCurrentFolderPage() {
        return getChildAt(getNextPage());
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    /**
     * While paging is disabled, every scrollTo, including those the paging logic makes itself, is
     * dropped, so the pages stay where they are.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (pagingEnabled) {
            super.scrollTo(x, y);
        }
    }

    /**
     * Removing all pending messages ends the tick loop, since only handleMessage reposts it.
     */
    public final void stopAutoScroll() {
        autoScrolling = false;
        scrollHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The speed updates on every call, but a message is posted only when no loop is running, so
     * repeated calls never start parallel loops.
     */
    public final void startAutoScroll(int offsetY) {
        pageScrollSpeed = offsetY;
        if (!autoScrolling) {
            autoScrolling = true;
            scrollHandler.sendEmptyMessage(ScrollHandler.MSG_PAGE_AUTO_SCROLL);
        }
    }

    int getPageScrollSpeed() {
        return pageScrollSpeed;
    }

    @Override
    public int getChildGap() {
        return getPaddingLeft() + getPaddingRight();
    }

    @Override
    public final IndicatorStyle.PageItem getPageData(int index) {
        return null;
    }

    /**
     * A negative offset means the view is partly toward the previous page, so the tab indicator
     * gets the previous index and a positive fraction; for example, index 2 with offset -0.3
     * becomes position 1 with 0.7.
     */
    @Override
    public final void onPageScrolled(int index, float offset) {
        super.onPageScrolled(index, offset);

        int position = index;
        float positionOffset = offset;

        if (offset < 0) {
            position = index - 1;
            positionOffset = 1 + offset;
        }

        tabLayout.selectedPosition = position;
        tabLayout.selectionOffset = positionOffset;
        tabLayout.invalidate();
        folder.onPageScrolled(index, offset);
        pageScrolled = true;
    }

    /**
     * The order matters. lastPage is updated first. A changed page resets the old page through
     * handlePageChange, which also clears pageSettled, so the new page is reset below as well.
     * Settling on the same page sets pageSettled and keeps its shift.
     */
    @Override
    public final void onPageSettled() {
        super.onPageSettled();
        int lastPage = this.lastPage;
        this.lastPage = getCurrentPage();

        if (lastPage != this.lastPage) {
            handlePageChange(lastPage);
        } else {
            pageSettled = true;
        }

        int index = this.lastPage;

        FolderInfo info = folder.getFolderInfoAt(index);
        // Without folder info, the single-hand setup, the hint, the workspace sync and the battery
        // handling are all skipped.
        if (info == null) {
            return;
        }
        /* Single Hand */
        View currentPageContent = getCurrentPageContent();
        // folderHeight is the height of the list's parent and forms the base of the shift
        // distance. The fling threshold is 600 dp per second in px, so 1800 px/s at density 3.0.
        // Both keep their old values when the page is a placeholder.
        if (currentPageContent instanceof FolderRecyclerView) {
            folderHeight = ((ViewGroup) currentPageContent.getParent()).getHeight();
            flingThreshold = (int) (launcher.getResources().getDisplayMetrics().density * 600);
        }
        pageScrolled = false;
        if (!pageSettled) {
            resetPageState(index);
        }

        // The hint shows at most once. While the stored flag is unset, it appears when the
        // single-hand feature is off or the visit count has reached 5, and the flag is then
        // written. applySingleHandShift writes the same flag.
        if (!PrefsManager.getInstance(AppContext2.appContext).getBoolean(gestureShownKey, false)) {
            int visitCount = PrefsManager.getInstance(AppContext2.appContext).getInt(visitCountKey);
            if (!FeatureFlags3.isSingleHandEnabled() || visitCount >= 5) {
                launcher.guideTips.showFolderHint(GuideTips.HintType.SINGLE_HAND);
                PrefsManager.getInstance(AppContext2.appContext).putBoolean(gestureShownKey, true);
                AnalyticsLogger.logEvent("SmartFolder_SingleHand_Guide_Showed", "Type", getCurrentPageType());
            }
        }

        FolderInfo info2 = info;
        long fromId = info2.id;
        Workspace workspace = launcher.workspace;
        // A container of -101 takes the screen index straight from the folder info; any other
        // container asks the workspace to find the screen by the folder id. The workspace snaps
        // only when that screen is not already current.
        int folderScreenPosition = (info2.container == (long) -101)
                ? info2.screenIndex
                : workspace.findScreenIndex(fromId, true);
        if (folderScreenPosition != workspace.getCurrentPage()) {
            workspace.snapToPage(folderScreenPosition);
        }

        // Handle battery item in the toolkit folder
        if (info.hasFlag(16)) {
            // Only the first item whose badge type name is "battery" is handled, with haptic
            // feedback, and the loop stops there.
            for (ItemInfo item : info.contents) {
                if (item instanceof BadgeProvider &&
                        "battery".equals(BadgeProvider.typeName(((BadgeProvider) item).badgeType))) {
                    folder.handleBatteryItem(item, info);
                    HapticFeedback.perform();
                    break;
                }
            }
        }
    }

    /**
     * The page being left loses its shift and scrolls back to its first item, so returning to it
     * shows it from the top.
     */
    final void handlePageChange(int oldPage) {
        pageScrolled = false;
        resetPageState(oldPage);
        View content = getPageContentAt(oldPage);
        if (content instanceof FolderRecyclerView) {
            ((FolderRecyclerView) content).scrollToPosition(0);
        }
    }

    /**
     * currentPage is set before the snap. An index below 0, meaning the folder was not found,
     * leaves the page unchanged.
     */
    protected final void scrollToFolder(FolderInfo fi) {
        int index = folder.indexOfFolder(fi);
        if (index >= 0) {
            snapToPage(currentPage = index);
        }
    }

    /**
     * Stops any running page animation and clears the dragging state of the current list, if the
     * current page is one.
     */
    public final void cancelDrag() {
        pageAnimator.cancel();

        View current = getCurrentPageContent();
        if (current instanceof FolderRecyclerView) {
            ((FolderRecyclerView) current).setDragging(false);
        }
    }

    /**
     * Placeholders and missing pages yield an empty Rect, so callers never get null.
     */
    Rect getBackgroundRect() {
        View v = getCurrentPageContent();
        if (v instanceof FolderRecyclerView) {
            return ((FolderRecyclerView) v).getBackgroundRect();
        }
        return new Rect();
    }

    final boolean isCurrentPageScrollable() {
        View current = getCurrentPageContent();
        return current instanceof FolderRecyclerView
                && ((FolderRecyclerView) current).isScrollable();
    }

    /**
     * Unlike getPageContentAt, placeholders are not special-cased: the current page is always
     * searched for the content id.
     */
    public View getCurrentPageContent() {
        View currentPage = getCurrentPageView();
        return currentPage != null ? currentPage.findViewById(R.id.anr) : currentPage;
    }

    static final int[] tempLocation = new int[2];
    PageAnimator pageAnimator;

    public final void animateRecyclerView(int page, int index, int topMarginMissing, Runnable callback) {
        View content = getPageContentAt(page);
        if (content instanceof FolderRecyclerView) {
            FolderRecyclerView recyclerView = (FolderRecyclerView) content;
            pageAnimator.animate(recyclerView, index, topMarginMissing, callback);
        }
    }

    /**
     * Null children and placeholders are returned as they are; any other child is searched for its
     * list content by id.
     */
    public final View getPageContentAt(int index) {
        View v = getChildAt(index);
        return v == null || v instanceof FolderPlaceholderView
                ? v : v.findViewById(R.id.anr);
    }

    @Override
    public final void getScrollRange(int[] range) {
        // The vertical scroll range runs from 0 to the viewport height.
        range[0] = 0;
        range[1] = getViewportHeight();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /* Single Hand */
    final void handleTouch(MotionEvent event) {
        touchStarted = false;
        trackVelocity(event);
        final int action = event.getActionMasked();
        final int y = (int) (event.getY() + .5f);
        final int x = (int) (event.getX() + .5f);
        View recyclerView = getCurrentPageContent();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                downX = x;

                if ((recyclerView instanceof FolderRecyclerView) && !recyclerView.canScrollVertically(-1)) {
                    canDrag = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release after a drag, a fast fling in the toggling direction toggles the
                // shift: upward velocity when shifted, downward when not. A slow drag past
                // slideThreshold in the toggling direction also toggles it. Anything else snaps
                // back to the current state.
                if (singleHandDragging) {
                    boolean isFast = isFlingFast();
                    boolean isSlideUp = isFast && (singleHandShifted
                            ? velocityTracker.getYVelocity() < 0 : velocityTracker.getYVelocity() > 0);
                    if (isSlideUp) {
                        if (singleHandShifted) {
                            // slide up to reset
                            AnalyticsLogger.logEvent("SmartFolder_SingleHand_Operation", "Type", "Slide Up");
                            resetSingleHandShift();
                        } else {
                            applySingleHandShift();
                        }
                    } else if (!isFast && slideDistance > slideThreshold && slidingUp) {
                        if (singleHandShifted) {
                            // slide up to reset
                            AnalyticsLogger.logEvent("SmartFolder_SingleHand_Operation", "Type", "Slide Up");
                            resetSingleHandShift();
                        } else {
                            applySingleHandShift();
                        }
                    } else {
                        if (singleHandShifted) {
                            applySingleHandShift();
                        } else {
                            resetSingleHandShift();
                        }
                    }
                } else if (!dragCancelled
                        && Math.abs(event.getX() - downX) < viewConfig.getScaledTouchSlop()
                        && Math.abs(event.getY() - downY) < viewConfig.getScaledTouchSlop()) {
                    if (singleHandShifted) {
                        AnalyticsLogger.logEvent("SmartFolder_SingleHand_Operation", "Type", "Click Blank");
                        resetSingleHandShift();
                    } else {
                        folder.closeFolder(true);
                    }
                }
                resetVelocityTracker();
                dragCancelled = false;
                canDrag = false;
                pointerYOffset = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Adds the Y gap between pointers 0 and 1, which MOVE subtracts from the drag, so
                // the measured distance accounts for a second finger.
                pointerYOffset += (int) (event.getY() - event.getY(1));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerYOffset += (int) (event.getY(1) - y);
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, with slop 24 px and an unshifted list, dragging 100 px down sets
                // translationY to 80. When shifted with a shift distance of 500, dragging 100 px
                // up gives 420. Drags against the toggling direction move nothing.
                if (canDrag && recyclerView instanceof FolderRecyclerView) {
                    slideDistance = Math.abs(y - downY - pointerYOffset);
                    slidingUp = singleHandShifted ? ((y - downY - pointerYOffset) < 0) : ((y - downY - pointerYOffset) > 0);
                    if (slideDistance > viewConfig.getScaledTouchSlop() && slidingUp) {
                        singleHandDragging = true;
                        dragCancelled = false;
                        if (singleHandShifted) {
                            recyclerView.setTranslationY(getSingleHandShiftDistance() - slideDistance * 0.8f);
                        } else {
                            recyclerView.setTranslationY(slideDistance * 0.8f);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag returns the list to whichever state it was in before the drag
                // started.
                if (singleHandDragging) {
                    if (singleHandShifted) {
                        applySingleHandShift();
                    } else {
                        resetSingleHandShift();
                    }
                }
                resetVelocityTracker();
                dragCancelled = false;
                canDrag = false;
                pointerYOffset = 0;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Marks a new dispatched event for onTouchEvent's blank-tap check before the children and
        // handleTouch see it.
        touchStarted = true;
        return super.dispatchTouchEvent(ev);
    }

    private ViewConfiguration viewConfig;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        // A DOWN while the folder is dragging ends that drag and is intercepted, so the children
        // do not get this gesture.
        if (folder.dragging && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            folder.resetDragState();
            dragCancelled = false;
            intercept = true;
        } else if (!singleHandDragging) {
            intercept = super.onInterceptTouchEvent(ev);
        }

        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // During a one-hand drag, events go neither to paging nor to the blank-tap check, and
        // false is returned.
        if (!singleHandDragging) {
            if (singleHandShifted) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        // Only counts as a blank tap if handleTouch did not see this event and no
                        // page scroll happened since the last settle.
                        if (touchStarted && !pageScrolled) {
                            AnalyticsLogger.logEvent("SmartFolder_SingleHand_Operation", "Type", "Click Blank");
                            resetSingleHandShift();
                        }
                        break;
                    default:
                        break;
                }
            }
            result = super.onTouchEvent(event);
        }
        return result;
    }

    /**
     * Does nothing unless the current page is a list. It writes the hint-shown flag, so the guide
     * will not appear afterwards. The flags change at once, while singleHandDragging is cleared by
     * the listener when the 200 ms animation ends.
     */
    public final void applySingleHandShift() {
        View currentPageContent = getCurrentPageContent();
        if (currentPageContent == null || !(currentPageContent instanceof FolderRecyclerView)) {
            return;
        }
        PrefsManager.getInstance(AppContext2.appContext).putBoolean(gestureShownKey, true);
        AnalyticsLogger.logEvent("SmartFolder_SingleHand_SlideDown", "Type", getCurrentPageType());
        currentPageContent.animate()
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .translationY(getSingleHandShiftDistance())
                .setListener(animatorListener)
                .start();

        singleHandShifted = true;
        dragCancelled = false;
        canDrag = false;
    }

    /**
     * Animates the list back to 0 over 150 ms; the flags are cleared at once, as in
     * applySingleHandShift.
     */
    private void resetSingleHandShift() {
        View currentPageContent = getCurrentPageContent();
        if (currentPageContent == null || !(currentPageContent instanceof FolderRecyclerView)) {
            return;
        }
        currentPageContent.animate()
                .setDuration(150)
                .setInterpolator(new DecelerateInterpolator())
                .translationY(0)
                .setListener(animatorListener)
                .start();

        singleHandShifted = false;
        dragCancelled = false;
        canDrag = false;
    }

    /**
     * Clears the page's translation without animation and resets every gesture flag and the
     * velocity tracker, so the next gesture starts from a clean state.
     */
    public final void resetPageState(int index) {
        View view = getPageContentAt(index);
        if (view != null && (view instanceof FolderRecyclerView)) {
            view.setTranslationY(0);
        }
        singleHandDragging = false;
        singleHandShifted = false;
        touchStarted = true;
        slidingUp = false;
        slideDistance = 0;
        dragCancelled = false;
        canDrag = false;
        pageScrolled = false;
        pageSettled = false;
        resetVelocityTracker();
    }

    /**
     * Callers here check that the current content is a list before calling, since the cast
     * requires it. The distance is folderHeight minus three item heights minus touch slop; for
     * example, 1500 - 3 * 200 - 24 = 876. A list with no children gives 1500 - 24 = 1476.
     */
    private int getSingleHandShiftDistance() {
        FolderRecyclerView rv = (FolderRecyclerView) getCurrentPageContent();
        View firstItem = rv.getChildAt(0);
        return firstItem != null
                ? (folderHeight - firstItem.getHeight() * 3 - viewConfig.getScaledTouchSlop())
                : (folderHeight - viewConfig.getScaledTouchSlop());
    }

    /**
     * Builds the page label used in analytics events. The flags are tested in the order 8, 16, 32,
     * 64, 4, and the first match wins. For 4, the whole categories string must exactly equal one
     * entry of a list. Anything else falls through to "UnKnow".
     */
    private String getCurrentPageType() {
        FolderInfo info = launcher.folder.getCurrentPageFolderInfo();
        if (info != null) {
            if (info.hasFlag(8)) {
                return "Others";
            }
            if (info.hasFlag(16)) {
                return "Toolkit";
            }
            if (info.hasFlag(32)) {
                return "System";
            }
            if (info.hasFlag(64)) {
                return "User";
            }
            if (info.hasFlag(4)) {
                // category
                String fCategory = info.categories;
                if (Arrays.asList("ENTERTAINMENT,GAME,GAME_ACTION,GAME_ADVENTURE,GAME_ARCADE,GAME_BOARD,GAME_CARD,GAME_CASINO,GAME_CASUAL,GAME_EDUCATIONAL,GAME_MUSIC,GAME_PUZZLE,GAME_RACING,GAME_ROLE_PLAYING,GAME_SIMULATION,GAME_SPORTS,GAME_STRATEGY,GAME_TRIVIA,GAME_WORD,BEAUTY"
                        .split(",")).contains(fCategory)) {
                    return "Games";
                } else if (Arrays.asList("LIFESTYLE,SHOPPING,SPORTS,TRAVEL_AND_LOCAL,HEALTH_AND_FITNESS,FINANCE,MAPS_AND_NAVIGATION,TRANSPORTATION,MEDICAL,AUTO_AND_VEHICLES,FOOD_AND_DRINK,HOUSE_AND_HOME,FAMILY_ACTION,FAMILY_BRAINGAMES,FAMILY_CREATE,FAMILY_EDUCATION,FAMILY_MUSICVIDEO,FAMILY_PRETEND,PARENTING,EVENTS"
                        .split(",")).contains(fCategory)) {
                    return "Lifestyle";
                } else if (Arrays.asList("MUSIC_AND_AUDIO,VIDEO_PLAYERS".split(",")).contains(fCategory)) {
                    return "Media";
                } else if (Arrays.asList("BOOKS_AND_REFERENCE,NEWS_AND_MAGAZINES,EDUCATION,COMICS".split(",")).contains(fCategory)) {
                    return "News&Books";
                } else if (Arrays.asList("PHOTOGRAPHY".split(",")).contains(fCategory)) {
                    return "Photography";
                } else if (Arrays.asList("SOCIAL,COMMUNICATION,DATING".split(",")).contains(fCategory)) {
                    return "Social";
                } else if (Arrays.asList("TOOLS,PRODUCTIVITY,BUSINESS,WEATHER,ART_AND_DESIGN,LIBRARIES_AND_DEMO,PERSONALIZATION".split(",")).contains(fCategory)) {
                    return "Tools";
                }
            }
        }
        return "UnKnow";
    }

    /**
     * Runs the auto-scroll loop. While the view is alive, each tick reposts itself after 16 ms
     * even when autoScrolling is false. The loop stops once the view is collected or
     * stopAutoScroll removes the messages.
     */
    static final class ScrollHandler extends Handler {
        private WeakReference<SharedFolderPagedView> viewRef;
        static final int MSG_PAGE_AUTO_SCROLL = 0;

        ScrollHandler(SharedFolderPagedView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PAGE_AUTO_SCROLL:
                    SharedFolderPagedView pagedView = viewRef.get();
                    if (pagedView != null) {
                        if (pagedView.autoScrolling) {
                            // Scrolls only when the current page is a list; a placeholder page is
                            // skipped, but the loop keeps ticking.
                            View currentPageContent = pagedView.getPageContentAt(pagedView.getCurrentPage());
                            if (currentPageContent instanceof FolderRecyclerView) {
                                currentPageContent.scrollBy(0, pagedView.getPageScrollSpeed());
                            }
                        }
                        sendEmptyMessageDelayed(ScrollHandler.MSG_PAGE_AUTO_SCROLL, 16);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /* Tracker velocity */
    private VelocityTracker velocityTracker;

    /**
     * Creates the tracker on the first event after a reset, so every gesture measures only its own
     * movements.
     */
    private void trackVelocity(MotionEvent event) {
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Recycles the tracker and nulls the field so the next trackVelocity obtains a fresh one.
     */
    private void resetVelocityTracker() {
        if (null != velocityTracker) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Velocity is computed in px per second, capped at the system maximum fling speed, then
     * compared by magnitude with the threshold set in onPageSettled. handleTouch always tracks the
     * event first, so the tracker exists here.
     */
    private boolean isFlingFast() {
        final ViewConfiguration configuration = ViewConfiguration.get(launcher);
        velocityTracker.computeCurrentVelocity(1000, configuration.getScaledMaximumFlingVelocity());
        return Math.abs(velocityTracker.getYVelocity()) > flingThreshold;
    }
}
