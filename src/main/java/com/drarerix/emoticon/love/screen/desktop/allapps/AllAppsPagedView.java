/*
 * Builds the horizontally paged app drawer: bindApps takes a flat list of drawer entries, recycles
 * the existing icon views, clears the pages and resets the grid, then layoutItems walks the list
 * with a LayoutCursor that turns each entry into a page, column and row. Page 0 is laid out at
 * once; a page after it is usually inflated in a pass posted to the handler, resuming the same
 * cursor. The entry type picks the view and how far the cursor moves: one cell for icons, a full
 * row for buttons, games and ads, or to the next row start for dividers. Clicks on promotion and
 * game icons are handled here, while app icons hand clicks to the launcher. Page settling logs the
 * slide and can ask the item list for a search ad on the last page.
 */
package com.drarerix.emoticon.love.screen.desktop.allapps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravoria.gamecenter.Game;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppDrawerTitleLayout;
import com.drarerix.emoticon.love.screen.AppInfo;
import com.drarerix.emoticon.love.screen.AppDrawerItemList;
import com.drarerix.emoticon.love.screen.AppDrawerItemList.ListEntry;
import com.drarerix.emoticon.love.screen.CellSizeCalculator;
import com.drarerix.emoticon.love.screen.ContainerCallbacks;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.GameLauncher;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.NativeAd2;
import com.drarerix.emoticon.love.screen.NativeAdContainer;
import com.drarerix.emoticon.love.screen.NetworkUtils;
import com.drarerix.emoticon.love.screen.PagedView;
import com.drarerix.emoticon.love.screen.PromotionItem;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ThemeReporter;
import com.drarerix.emoticon.love.screen.UserEventLogger;
import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;
import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.view.RevealFlashButton;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;

/**
 * Registers itself with the launcher as a container in the constructor, and reports its page and
 * search state to analytics through appendLogParams.
 */
public class AllAppsPagedView extends PagedView implements View.OnClickListener,
        UserEventLogger.ContainerInfoProvider, ContainerCallbacks {
    private static final String TAG = AllAppsPagedView.class.getSimpleName();
    private final Launcher launcher;
    private final Handler handler;
    /**
     * Every icon inflated by createEntryIcon, kept across binds so the views can be reused;
     * resetIcons walks this list, so promotion and game icons, which are never added, are not
     * reset.
     */
    private List<PredictedBubbleTextView> icons;
    /**
     * Filled from icons at the start of each bind and drained from the front as entries need
     * icons; anything left over is simply not shown.
     */
    private List<PredictedBubbleTextView> recycledIcons;
    /**
     * Highest page index that has a child page so far, -1 before the first; a cursor page above it
     * means a new page must be inflated.
     */
    private int lastLayoutIndex = -1;
    private AllAppsContainerView allAppsContainerView;
    private OnStateChangeListener stateChangeListener;
    private AllAppsRecyclerView.LaunchSearchResultListener searchResultListener;
    private AppDrawerItemList appList;
    private int cellsPerPage;
    /**
     * Page shown before the last bind, restored once the new layout has at least that many pages.
     */
    private int savedPage;
    private GestureDetector gestureDetector;
    /**
     * Starts true; layoutItems clears it when it posts a deferred pass and sets it again after
     * inflating a page, so a posted pass inflates its page without posting again.
     */
    private boolean shouldDeferLayout = true;
    /**
     * Page last reported by onPageSettled; only a change from it is logged.
     */
    private int lastPage;
    private boolean canShowBottomAd;

    public AllAppsPagedView(Context context) {
        this(context, null);
    }

    public AllAppsPagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllAppsPagedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        launcher = Launcher.getLauncher(context);
        recycledIcons = new LinkedList<>();
        icons = new ArrayList<>();
        handler = new Handler();
        launcher.registerContainer(this);
        CellSizeCalculator calculator = launcher.cellSizeCalculator;
        // With a profile of 4 columns and rowCount 4 this gives a 4 by 5 grid, 20 cells per page,
        // and a gap of twice 20dp converted to pixels.
        setGridSize(calculator.profile.widthSize, calculator.profile.rowCount + 1, DisplayUtils2.dpToPx(20.0F) * 2);
    }

    public final void bindApps(List<ListEntry> items) {
        // Shrinks the icon pool to the entry count, so at most that many old icons are kept for
        // reuse.
        if (icons.size() > items.size()) {
            icons = icons.subList(0, items.size());
        }
        // Read before removeAllViews, while the old pages still exist to give a current page.
        savedPage = getCurrentPage();
        recycledIcons.clear();
        recycledIcons.addAll(icons);
        removeAllViews();
        // Drops any layout pass still posted from an earlier bind, which would otherwise keep
        // placing the old list onto the new pages.
        handler.removeCallbacksAndMessages(null);
        CellSizeCalculator calculator = launcher.cellSizeCalculator;
        // Reapplied on each bind so a changed cell profile is picked up before the new pages take
        // their grid size.
        setGridSize(calculator.profile.widthSize, calculator.profile.rowCount + 1,
                DisplayUtils2.dpToPx(20.0F) * 2);
        // lastPage at 0 keeps onPageSettled from logging a slide when the rebuilt drawer stays on
        // page 0.
        lastPage = 0;
        scrollPosition = 0;
        lastLayoutIndex = -1;

        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }

        // An empty list adds no pages and leaves the empty view hidden; otherwise layoutItems
        // decides its final visibility.
        if (items.isEmpty()) {
            if (emptyView != null) {
                emptyView.setVisibility(View.INVISIBLE);
            }
        } else {
            layoutItems(new LayoutCursor(items));
        }
    }

    /**
     * Puts an ad across the full bottom row of the last page, replacing any ad already placed
     * there under the same view id; with no pages it does nothing.
     */
    public final void addAdView(NativeAd2 view) {
        if (getChildCount() != 0) {
            CellLayout cl = (CellLayout) getChildAt(getChildCount() - 1);
            View adView = cl.findViewById(R.id.ac);
            if (adView != null) {
                cl.removeViewInLayout(adView);
            }
            LayoutInflater inflater = launcher.getLayoutInflater();
            View adView2 = inflater.inflate(R.layout.e3, cl, false);
            NativeAdContainer adContainer = new NativeAdContainer(cl.getContext());
            adContainer.setContentView(adView2);
            adContainer.setAdIconView((AcbNativeAdIconView) adView2.findViewById(R.id.ky));
            adContainer.setAdTitleView((TextView) adView2.findViewById(R.id.a6d));
            adContainer.setAdBodyView((TextView) adView2.findViewById(R.id.a6e));
            adContainer.setAdActionView(adView2.findViewById(R.id.j0));
            adContainer.setAdChoiceView((ViewGroup) adView2.findViewById(R.id.a6f));
            // Column 0 of the bottom row, spanning all columns and one row.
            CellLayout.LayoutParams clParams = new CellLayout.LayoutParams(0, cellCountY - 1,
                    cellCountX, 1);
            AppDrawerTitleLayout adLayout = new AppDrawerTitleLayout(getContext());
            adLayout.addView(adContainer);
            cl.addChildView(adLayout, -1, R.id.ac, clParams, false);
            adContainer.fillAd(view, null);
            // Logs an analytics event each time the ad's show listener fires.
            view.showListener = () -> AnalyticsLogger.logEvent("ThreeInOneAds_Clicked_In_App",
                    new String[]{"type", "AppDrawer"});
        }
    }

    public void setCanShowBottomAd(boolean canShowBottomAd) {
        this.canShowBottomAd = canShowBottomAd;
    }

    /**
     * Places entries until the cursor is done; when a deferred pass returns early, the savedPage
     * and empty view steps at the end are skipped and run only in the pass that places the last
     * entry.
     */
    private void layoutItems(LayoutCursor cursor) {
        while (!cursor.isDone()) {
            ListEntry item = cursor.current();
            int page = cursor.pageIndex();
            int col = cursor.column();
            int row = cursor.row();
            AllAppsCellLayout cl;

            // The cursor never moves more than one row per step, so pages are reached in order and
            // a page above lastLayoutIndex is always the next child to add.
            if (page > lastLayoutIndex) {
                // Lay out each further page on a later frame
                if (shouldDeferLayout && page != 0) {
                    // Example: with 20 cells per page, the entry at position 20 reaches page 1,
                    // posts a pass and returns; that pass sees the flag cleared, inflates page 1
                    // and sets it again.
                    shouldDeferLayout = false;
                    handler.post(() -> layoutItems(cursor));
                    return;
                }

                LayoutInflater layoutInflater =
                        launcher.getLayoutInflater();
                cl = (AllAppsCellLayout) layoutInflater.inflate(
                        R.layout.e4, this, false);
                cl.setGridSize(cellCountX, cellCountY);
                cl.setGestureEnabled(false);
                addView(cl);
                shouldDeferLayout = true;
            } else {
                // A page already inflated in this pass or an earlier one is found by its child
                // index.
                cl = (AllAppsCellLayout) getChildAt(page);
            }

            // Apps and suggestions share the recycled icon path and take one cell each.
            if (item.type == ListEntry.EntryType.app || item.type == ListEntry.EntryType.suggestion) {
                CellLayout.LayoutParams clParams = new CellLayout.LayoutParams(col, row, 1, 1);
                cl.addChildView(createEntryIcon(item), -1, -1, clParams, false);
                cursor.advanceOne();
            } else if (item.type == ListEntry.EntryType.divider) {
                // Moves to the start of the next row and tells the page where the section break
                // falls.
                cursor.skipToNextRow();
                cl.setSectionBreakPosition(cursor.row());
            } else if (item.type == ListEntry.EntryType.setAsHome) {
                View button = createRevealButton(cl);
                // Spans the whole row from the cursor's position and takes a full row of
                // positions.
                CellLayout.LayoutParams buttonParams = new CellLayout.LayoutParams(col, row, cellCountX, 1);
                cl.addChildView(button, -1, R.id.a72, buttonParams, false);
                cursor.advanceRow();
            } else if (item.type == ListEntry.EntryType.game) {
                View gameView = launcher.getLayoutInflater().inflate(
                        R.layout.e3, cl, false);
                NativeAdContainer gameContainer = new NativeAdContainer(cl.getContext());
                gameContainer.setContentView(gameView);
                gameContainer.setAdIconView((AcbNativeAdIconView) gameView.findViewById(R.id.ky));
                gameContainer.setAdTitleView((TextView) gameView.findViewById(R.id.a6d));
                gameContainer.setAdBodyView((TextView) gameView.findViewById(R.id.a6e));
                gameContainer.setAdActionView(gameView.findViewById(R.id.j0));
                gameContainer.setAdChoiceView((ViewGroup) gameView.findViewById(R.id.a6f));
                // Game entries are filled as native ads and take a full row at the cursor's row.
                CellLayout.LayoutParams clParams = new CellLayout.LayoutParams(col, row, cellCountX, 1);
                AppDrawerTitleLayout gameLayout = new AppDrawerTitleLayout(getContext());
                gameLayout.addView(gameContainer);
                cl.addChildView(gameLayout, -1, -1, clParams, false);
                gameContainer.fillAd((NativeAd2) item.item, null);
                ((NativeAd2) item.item).showListener = () -> AnalyticsLogger.logEvent(
                        "ThreeInOneAds_Clicked_In_App", new String[]{"type", "AppDrawer"});
                cursor.advanceRow();
            } else if (item.type == ListEntry.EntryType.ad) {
                View adView = launcher.getLayoutInflater().inflate(
                        R.layout.e3, cl, false);
                NativeAdContainer adContainer = new NativeAdContainer(cl.getContext());
                adContainer.setContentView(adView);
                adContainer.setAdIconView((AcbNativeAdIconView) adView.findViewById(R.id.ky));
                adContainer.setAdTitleView((TextView) adView.findViewById(R.id.a6d));
                adContainer.setAdBodyView((TextView) adView.findViewById(R.id.a6e));
                adContainer.setAdActionView(adView.findViewById(R.id.j0));
                adContainer.setAdChoiceView((ViewGroup) adView.findViewById(R.id.a6f));
                // Ad entries are pinned to the page's bottom row, whatever the cursor's row, yet
                // the cursor still moves forward a full row.
                CellLayout.LayoutParams clParams = new CellLayout.LayoutParams(0, cellCountY - 1, cellCountX, 1);
                AppDrawerTitleLayout adLayout = new AppDrawerTitleLayout(getContext());
                adLayout.addView(adContainer);
                cl.addChildView(adLayout, -1, R.id.ac, clParams, false);
                adContainer.fillAd((NativeAd2) item.item, null);
                ((NativeAd2) item.item).showListener = () -> AnalyticsLogger.logEvent(
                        "ThreeInOneAds_Clicked_In_App", new String[]{"type", "AppDrawer"});
                cursor.advanceRow();
            } else if (item.type == ListEntry.EntryType.hiddenApp) {
                // Hidden-app promotion items take one cell and are built fresh each time, never
                // from the recycled pool.
                CellLayout.LayoutParams clParams = new CellLayout.LayoutParams(col, row, 1, 1);
                cl.addChildView(createAppIcon((PromotionItem) item.item, cl), -1, -1, clParams, false);
                cursor.advanceOne();
            } else if (item.type == ListEntry.EntryType.objectItem) {
                CellLayout.LayoutParams clParams = new CellLayout.LayoutParams(col, row, 1, 1);
                cl.addChildView(createGameIcon((Game) item.item, cl), -1, -1, clParams, false);
                cursor.advanceOne();
            }

            // Records the page just filled, so the next entry on the same page reuses its child.
            lastLayoutIndex = page;
        }

        // Restores the earlier page only if the new layout reached it; otherwise the pager keeps
        // its current page.
        if (savedPage <= lastLayoutIndex) {
            setCurrentPage(savedPage);
        }

        if (emptyView != null) {
            // The empty view ends visible only when more than one page was laid out.
            emptyView.setVisibility(lastLayoutIndex <= 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Builds a one-cell icon for a promotion item; the item set on the inner icon is what onClick
     * reads back from its tag.
     */
    @SuppressLint("ClickableViewAccessibility")
    private View createAppIcon(PromotionItem item, ViewGroup cl) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        PredictedBubbleTextView icon = (PredictedBubbleTextView) inflater.inflate(
                R.layout.e5, cl, false);
        BubbleTextView bubbleTextView = icon.getIcon();
        bubbleTextView.setPromotionItem(item, true, true);
        bubbleTextView.setOnTouchListener(allAppsContainerView);
        bubbleTextView.setOnClickListener(this);
        bubbleTextView.setFocusable(true);
        // INVISIBLE hides the marker but keeps its space, unlike the GONE used for app icons.
        icon.setMarkerVisibility(View.INVISIBLE);
        return icon;
    }

    /**
     * Builds a one-cell icon for a game, tagging the inner icon with the Game so onClick can
     * launch it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private View createGameIcon(Game item, ViewGroup cl) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        PredictedBubbleTextView icon = (PredictedBubbleTextView) inflater.inflate(
                R.layout.e5, cl, false);
        BubbleTextView bubbleTextView = icon.getIcon();
        bubbleTextView.setGame(Uri.parse(item.iconUri), item.name, false, true);
        bubbleTextView.setTag(item);
        bubbleTextView.setOnTouchListener(allAppsContainerView);
        bubbleTextView.setOnClickListener(this);
        bubbleTextView.setFocusable(true);
        icon.setMarkerVisibility(View.INVISIBLE);
        return icon;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tag set by createAppIcon or createGameIcon; views with other tags are
        // ignored.
        if (v.getTag() instanceof PromotionItem) {
            String name = ((PromotionItem) v.getTag()).packageName;
            // Opens the app through the launcher, then logs the click and reports the package name
            // with the drawer as the source.
            launcher.openAppFromView(v, "AppDrawer");
            AnalyticsLogger.logEvent("Theme_AppDrawer_Clicked");
            ThemeReporter.report(name, "AppDrawer");
        } else if (v.getTag() instanceof Game) {
            GameLauncher.getInstance().launchGame((Game) v.getTag(), 2);
            //获取GamseList点击内容
            AnalyticsLogger.logEvent("Gamelist_Click_Inappdrawer", new String[]{"game", ((Game) v.getTag()).name});
            // This event also records whether the network was connected at click time.
            AnalyticsLogger.logEvent("Gamelist_Click_Inappdrawer", new String[]{"game", ((Game) v.getTag()).name,
                    "network", NetworkUtils.isConnected(-1) ? "withNetwork" : "noNetwork"});
        }
    }

    @Override
    public final void onPageSizesChanged(int[] insets) {

    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateChangeListener = listener;
    }

    /**
     * Stores the grid on the inherited pager fields and recomputes cellsPerPage, which
     * LayoutCursor uses to split positions into pages.
     */
    private void setGridSize(int columns, int rows, int gap) {
        cellCountX = columns;
        cellCountY = rows;
        cellsPerPage = cellCountX * cellCountY;
        cellGap = gap;
        requestLayout();
    }

    /**
     * Takes an icon from the recycled pool first, detaching it from any old parent before reuse,
     * and inflates a new one only when the pool is empty.
     */
    private View createEntryIcon(ListEntry item) {
        PredictedBubbleTextView icon;

        if (recycledIcons.size() > 0) {
            icon = recycledIcons.remove(0);
            if (icon.getParent() != null) {
                ((ViewGroup) icon.getParent()).removeView(icon);
            }
        } else {
            icon = (PredictedBubbleTextView) View.inflate(launcher, R.layout.e5, null);
            icons.add(icon);
        }

        BubbleTextView bubbleTextView = icon.getIcon();
        if (item.type == ListEntry.EntryType.suggestion) {
            // Only suggestions get this tag value; the setApp flag and marker visibility below
            // also differ for suggestions.
            bubbleTextView.setTag(R.id.ag, 2);
        }

        bubbleTextView.setApp((AppInfo) item.item, item.type == ListEntry.EntryType.suggestion);
        bubbleTextView.setOnClickListener(launcher);
        // Clicks go to the launcher, long presses to the container view, which must be set before
        // binding.
        bubbleTextView.setOnLongClickListener(allAppsContainerView);
        icon.setMarkerVisibility(item.type == ListEntry.EntryType.suggestion ? View.VISIBLE : View.GONE);
        return icon;
    }

    /**
     * Inflates the set-as-home row with a 20dp left margin; both the button and its row send
     * clicks to the launcher.
     */
    private View createRevealButton(ViewGroup cl) {
        View view = launcher.getLayoutInflater().inflate(R.layout.ec, cl, false);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                view.findViewById(R.id.a73).getLayoutParams();
        params.leftMargin = DisplayUtils2.dpToPx(20.0F);

        RevealFlashButton button = (RevealFlashButton) view.findViewById(R.id.a74);
        button.setClipRoundCorner(true);
        button.setVisibility(View.VISIBLE);
        // Schedules three flashes, 1.5 seconds apart.
        button.postDelayed(button::flash, 1500L);
        button.postDelayed(button::flash, 3000L);
        button.postDelayed(button::flash, 4500L);

        button.setOnClickListener(launcher);
        view.setOnClickListener(launcher);

        return view;
    }

    public int getCellCountX() {
        return cellCountX;
    }

    public int getCellCountY() {
        return cellCountY;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAllAppsContainerView(AllAppsContainerView allAppsContainerView) {
        this.allAppsContainerView = allAppsContainerView;
    }

    public void setApps(AppDrawerItemList apps) {
        appList = apps;
    }

    @Override
    public final void appendLogParams(Bundle bundle) {
        bundle.putString("container", "all_apps");
        // Logs as a search launch and notifies the search listener when the item list has entries,
        // otherwise as the A-Z list.
        if (appList.hasEntries()) {
            bundle.putString("sub_container", "search");
            searchResultListener.onLaunchSearch();
        } else {
            bundle.putString("sub_container", "a-z");
        }
        bundle.putString("sub_container_orientation", "all_apps_horizontal");
        // Pages are reported 1-based, so index 0 is logged as 1.
        bundle.putInt("sub_container_page", getCurrentPage() + 1);
    }

    public void setOnLaunchSearchResultListener(AllAppsRecyclerView.LaunchSearchResultListener listener) {
        searchResultListener = listener;
    }

    @Override
    public final void resetIcons() {
        for (PredictedBubbleTextView icon : icons) {
            icon.getIcon().reset();
        }
    }

    public void setAllAppsGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = new GestureDetector(launcher, listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event goes to the gesture detector before the pager handles it, so
        // setAllAppsGestureListener must be called before touches arrive.
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public final void onPageSettled() {
        super.onPageSettled();
        int page = getCurrentPage();
        // Example: with 3 pages, settling on index 2 logs Page3 and the bottom-reached event, and
        // loads the search ad only if canShowBottomAd is set.
        if (page != lastPage) {
            AnalyticsLogger.logEvent("AppDrawer_Horizontal_Slide", new String[]{"type", "Page" + (page + 1)});
            if (page == getChildCount() - 1) {
                AnalyticsLogger.logEvent("AppDrawer_BottomReached", new String[]{"Type", "Horizontal"});
                if (canShowBottomAd) {
                    appList.loadSearchAd();
                }
            }
            lastPage = page;
        }
    }

    @Override
    public final void onFinishScroll() {
        super.onFinishScroll();
    }

    public interface OnStateChangeListener {

    }

    // Walks the entry list and tracks the cell position across pages
    final class LayoutCursor {
        /**
         * Entry list being laid out; the cursor is shared across deferred passes and so carries
         * progress between them.
         */
        private List<ListEntry> items;
        /**
         * Index of the next entry to place.
         */
        private int index;
        /**
         * Linear cell number across all pages, row by row; page, column and row all come from it.
         */
        private int position;

        LayoutCursor(List<ListEntry> paramList) {
            items = paramList;
        }

        final boolean isDone() {
            return index >= items.size();
        }

        final void advanceOne() {
            index++;
            position++;
        }

        final void advanceRow() {
            index++;
            position += cellCountX;
        }

        // Moves the position to the start of the next row
        final void skipToNextRow() {
            index++;
            // With 4 columns, position 5 gives (5 - 1) / 4 = 1 and so 8; position 4 already starts
            // a row and stays 4; position 0 gives -1 / 4, which truncates to 0 in Java, and so 4.
            position = cellCountX * (1 + ((-1 + position) / cellCountX));
        }

        final ListEntry current() {
            return items.get(index);
        }

        final int pageIndex() {
            // With 20 cells per page, position 23 is on page 1.
            return position / cellsPerPage;
        }

        final int column() {
            // Position 23 has page offset 3, which is column 3 with 4 columns.
            return pageOffset() % cellCountX;
        }

        final int row() {
            // Position 23 has page offset 3, which is row 0 with 4 columns.
            return pageOffset() / cellCountX;
        }

        private int pageOffset() {
            // Cell number within the current page, from 0 to cellsPerPage minus one.
            return position - pageIndex() * cellsPerPage;
        }
    }
}
