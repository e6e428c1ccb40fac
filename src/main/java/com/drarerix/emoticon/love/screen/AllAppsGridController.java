/*
 * Drives the vertical, scrolling all-apps list. The constructor builds a store and a grid adapter
 * that reference each other, and attachView wires both into an AllAppsRecyclerView along with
 * gesture and scroll listeners. applyDeviceProfile sets the span count, recycled-view pool sizes
 * and store limits, and setInsets pads the list. Flags shared between the listeners decide when a
 * swipe closes the drawer. Visibility changes schedule tracking, one-time logging and ad work.
 * attachView must run before any method that touches recyclerView.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsContainerView;
import com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsGridAdapter;
import com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsRecyclerView;

import java.util.ArrayList;

/**
 * Vertical RecyclerView content. The store is a AppDrawerController, and attachView accepts only an
 * AllAppsRecyclerView.
 */
public final class AllAppsGridController extends AllAppsContentController implements AllAppsRecyclerView.RecyclerViewStateListener {
    public RecyclerView.LayoutManager layoutManager;
    private RecyclerView.ItemDecoration itemDecoration;
    AllAppsRecyclerView recyclerView;
    private int verticalPadding;
    private int numColumns;
    Launcher launcher;
    AllAppsContainerView containerView;
    private AllAppsGridAdapter adapter;
    /**
     * Whether the list could still scroll down when it was last hidden. It is read when the list
     * is shown again and when the bottom is reached.
     */
    boolean canScrollDown;
    /**
     * Set by the gesture listener on every scroll event and read when scrolling settles.
     */
    boolean isSwipingUp;
    /**
     * True once the list has moved since the last drag began.
     */
    boolean isScrolling;

    final class AllAppsGridScrollListener extends RecyclerView.OnScrollListener {
        private AllAppsGridScrollListener() {
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }

    /**
     * Records a swipe flag and hides the soft keyboard while the user scrolls.
     */
    final class AllAppsGridGestureListener extends GestureDetector.SimpleOnGestureListener {
        private AllAppsGridGestureListener() {
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            boolean swipingUp;
            // distanceY is the pixel change since the previous event. For example, -45 sets the
            // flag and -10 clears it, so only the latest event counts.
            if (distanceY < -30.0f) {
                swipingUp = true;
            } else {
                swipingUp = false;
            }
            AllAppsGridController.this.isSwipingUp = swipingUp;
            // The keyboard is hidden only when the view provider reports items; viewProvider must
            // be set first.
            if (AllAppsGridController.this.viewProvider.hasItems()) {
                ((InputMethodManager) AllAppsGridController.this.launcher.getSystemService("input_method")).hideSoftInputFromWindow(AllAppsGridController.this.recyclerView.getWindowToken(), 0);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * True only when the screen is wider than 438 dp and the device is a tablet or foldable.
     */
    public static boolean isLargeScreen() {
        return AppContext2.context.getResources().getConfiguration().screenWidthDp > 438 && (LauncherApplication.isTablet() || LauncherApplication.isFoldDevice());
    }

    public AllAppsGridController(Context context, AllAppsContainerView containerView) {
        this.launcher = Launcher.getLauncher(context);
        this.containerView = containerView;
        Resources resources = context.getResources();
        // The adapter is built with this store and then assigned back to it. The layout manager
        // and decoration are taken from the adapter, so both share one source.
        AppDrawerController appStore = new AppDrawerController(context);
        this.store = appStore;
        // numColumns starts as a pixel dimension, which setInsets uses as the minimum side padding
        // until setNumColumns replaces it.
        this.numColumns = resources.getDimensionPixelSize(R.dimen.em);
        this.adapter = new AllAppsGridAdapter(this.launcher, appStore, containerView, containerView);
        appStore.adapter = this.adapter;
        this.layoutManager = this.adapter.layoutManager;
        this.layoutManager.requestLayout();
        this.itemDecoration = this.adapter.decoration;
        this.verticalPadding = resources.getDimensionPixelSize(R.dimen.eq);
    }

    @Override
    public final void requestFocusIfNeeded(boolean scroll) {
        if (scroll) {
            this.recyclerView.requestFocus();
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        boolean invisible = !visible;
        if (invisible) {
            // Captured before the deferred block below reads it, so a later show picks ad slot 2
            // when more content lay below.
            this.canScrollDown = this.recyclerView.canScrollVertically(1);
            AllAppsGridAdapter allAppsGridAdapter = this.adapter;
            if (allAppsGridAdapter.hostView != null) {
                // Three delayed posts of the same tracker, at 1.5, 3 and 4.5 seconds. Showing the
                // list again removes all pending posts in one removeCallbacks call.
                allAppsGridAdapter.hostView.postDelayed(allAppsGridAdapter.slideTracker, 1500);
                allAppsGridAdapter.hostView.postDelayed(allAppsGridAdapter.slideTracker, 3000);
                allAppsGridAdapter.hostView.postDelayed(allAppsGridAdapter.slideTracker, 4500);
            }
            // Logs the row count of every single-letter A-Z section.
            PrefsManager.getInstance(AppContext2.instance).runOnce(() -> {
                for (AppDrawerController.Row row : ((AppDrawerController) this.store).rows) {
                    // A promotion row that no promotion filled has no first item.
                    String section = row.firstItem != null ? row.firstItem.key : "";
                    if (section.length() == 1) {
                        // 65 is the code of 'A', so 'C' maps to 2 and is logged, while a lone '#'
                        // maps to -30 and is skipped.
                        int sectionIndex = section.charAt(0) - 65;
                        if (sectionIndex >= 0 && sectionIndex <= 25) {
                            AnalyticsLogger.logEvent("AppDrawer_Monitor_FirstTime", new String[]{section, String.valueOf(row.count)});
                        }
                    }
                }
            }, "app_drawer_section_info");
        } else {
            AllAppsGridAdapter allAppsGridAdapter = this.adapter;
            if (allAppsGridAdapter.hostView != null) {
                allAppsGridAdapter.hostView.removeCallbacks(allAppsGridAdapter.slideTracker);
            }
        }
        // Deferred to the view's queue. The hidden path loads the top ad; the shown path picks the
        // ad slot, then releases ads.
        this.recyclerView.post(() -> {
            if (invisible) {
                this.store.loadTopAd();
                return;
            }
            // canScrollDown is still false on a show with no earlier hide, which gives slot 1.
            AppDrawerPresenter.setAdSlot(this.canScrollDown ? 2 : 1);
            this.store.releaseAds();
        });
    }

    @Override
    final void applyDeviceProfile(CellSizeCalculator deviceProfile) {
        this.cachedHeight = deviceProfile.itemSpacing;
        this.cachedWidth = deviceProfile.extraSpace;
        NoOpCallbacks callbacks = new NoOpCallbacks();
        AllAppsRecyclerView recyclerView = this.recyclerView;
        recyclerView.fastScrollMode = this.cachedHeight;
        RecyclerView.RecycledViewPool pool = recyclerView.getRecycledViewPool();
        int iconsPerPage = deviceProfile.height / deviceProfile.columnCount;
        pool.setMaxRecycledViews(3, 1);
        pool.setMaxRecycledViews(1, recyclerView.fastScrollMode * iconsPerPage);
        pool.setMaxRecycledViews(2, recyclerView.fastScrollMode * 2);
        pool.setMaxRecycledViews(6, 1);
        pool.setMaxRecycledViews(4, 1);
        pool.setMaxRecycledViews(5, recyclerView.fastScrollMode);
        pool.setMaxRecycledViews(8, recyclerView.fastScrollMode);
        pool.setMaxRecycledViews(0, iconsPerPage);
        pool.setMaxRecycledViews(7, 1);
        RecentAppsLoader recentAppsLoader = AppConfig2.getInstance().recentAppsLoader;
        if (recentAppsLoader != null) {
            recentAppsLoader.loadEntries();
        }
        // Spacing doubles as the span count, the adapter cell height and the store column count,
        // so all three stay equal.
        this.adapter.cellHeight = this.cachedHeight;
        this.adapter.layoutManager.setSpanCount(this.adapter.cellHeight);
        AppDrawerController appList = (AppDrawerController) this.store;
        appList.columnCount = this.cachedHeight;
        appList.recentLimit = this.cachedWidth;
        appList.listener = callbacks;
        appList.refreshAdsEnabled();
    }

    @Override
    public final void setInsets(Rect insets) {
        this.recyclerView.setInsets(insets);
        this.adapter.contentRect.set(insets);
        if (isLargeScreen()) {
            int padding = this.verticalPadding;
            int startPadding;
            // Same horizontal padding in either layout direction.
            if (DisplayUtils2.isRtl()) {
                startPadding = DisplayUtils2.dpToPx(20.0f);
            } else {
                startPadding = DisplayUtils2.dpToPx(20.0f);
            }
            this.recyclerView.setPadding(startPadding, padding, DisplayUtils2.dpToPx(20.0f), padding);
        } else {
            // The wider value pads the start side and the scrollbar width pads the end side. In
            // LTR with numColumns 24, scrollbar 16 and right inset 48, left padding is 24 and
            // right padding is 64.
            int sidePadding = Math.max(this.numColumns, this.recyclerView.getMaxScrollbarWidth());
            int padding = this.verticalPadding;
            if (DisplayUtils2.isRtl()) {
                this.recyclerView.setPadding(insets.left + this.recyclerView.getMaxScrollbarWidth(), padding, sidePadding + insets.right, padding);
            } else {
                this.recyclerView.setPadding(sidePadding + insets.left, padding, insets.right + this.recyclerView.getMaxScrollbarWidth(), padding);
            }
        }
    }

    @Override
    public final void scrollToStart() {
        this.recyclerView.resetScrollbar();
        this.recyclerView.scrollToPosition(0);
    }

    @Override
    public final void clearApps() {
        super.clearApps();
        this.adapter.filterText = "";
        this.recyclerView.hideFastScroller();
        this.recyclerView.scrollToPosition(0);
    }

    @Override
    public final void setSearchResults(String queryText, ArrayList<AppEntry2> searchResults) {
        super.setSearchResults(queryText, searchResults);
        this.adapter.filterText = queryText;
        this.recyclerView.scrollToPosition(0);
    }

    @Override
    public final void resetSearchResults() {
        super.resetSearchResults();
        this.recyclerView.showFastScroller();
        this.recyclerView.scrollToPosition(0);
    }

    @Override
    public final void attachView(View view) {
        if (view instanceof AllAppsRecyclerView) {
            this.recyclerView = (AllAppsRecyclerView) view;
            this.recyclerView.setApps((AppDrawerController) this.store);
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setOnLaunchSearchResultListener(this.containerView);
            this.recyclerView.setOnRecyclerViewStateChangedListener(this);
            this.recyclerView.addOnScrollListener(new ScrollTrackingListener(ListSlideUpRunnable.INSTANCE, ListSlideDownRunnable.INSTANCE));
            this.recyclerView.setAllAppsGestureListener(new AllAppsGridGestureListener());
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Any movement marks the list as scrolled. A new drag clears the
                    // mark below.
                    AllAppsGridController.this.isScrolling = true;
                }

                @Override
                public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // A new drag clears the moved mark, so only movement after this drag began
                        // counts.
                        AllAppsGridController.this.isScrolling = false;
                    }
                    // Closes the drawer when scrolling settles only if the list still has content
                    // below, did not move during this drag, and the last gesture event set the
                    // swipe flag.
                    if (recyclerView.canScrollVertically(1) && newState == 0 && !AllAppsGridController.this.isScrolling && AllAppsGridController.this.isSwipingUp) {
                        AnalyticsLogger.logEvent("AppDrawer_Closed", true, new String[]{"ClosedWay", "slide"});
                        if (FeatureFlags3.isThreeDaysLater()) {
                            AnalyticsLogger.logEvent("AppDrawer_Closed_ThreeDaysLater", new String[]{"ClosedWay", "slide"});
                        }
                        AllAppsGridController.this.containerView.closeAllApps();
                    }
                    if (newState == 0 && !recyclerView.canScrollVertically(1)) {
                        AnalyticsLogger.logEvent("AppDrawer_BottomReached", new String[]{"Type", "Vertical"});
                        // The search ad loads only if the list could scroll down at the last hide.
                        if (AllAppsGridController.this.canScrollDown) {
                            AllAppsGridController.this.store.loadSearchAd();
                        }
                    }
                }
            });
            this.recyclerView.addOnScrollListener(new AllAppsGridScrollListener());
            if (this.itemDecoration != null) {
                this.recyclerView.addItemDecoration(this.itemDecoration);
                return;
            }
            return;
        }
        throw new IllegalArgumentException("Content view must be instance of AllAppsRecyclerView");
    }

    @Override
    public final void resetScroll() {
        super.resetScroll();
    }

    @Override
    public final void setNumColumns(int columnCount) {
        this.numColumns = columnCount;
        // notifyDataSetChanged rebinds every item with the new column count.
        this.adapter.columnCount = this.numColumns;
        this.adapter.notifyDataSetChanged();
    }
}
