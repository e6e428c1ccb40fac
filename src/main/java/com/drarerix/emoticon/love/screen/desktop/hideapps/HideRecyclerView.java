/*
 * Grid of launcher apps used by the hidden-apps screen, built on AppGridView with an AppListModel
 * and an AppGridAdapter. loadApps fills the model from the launcher's item list in one of two
 * ways, chosen by HideAppsPrefs.enabled. When it is true, the grid shows recommended apps, then
 * hidden components first, then all other apps sorted. When it is false, only hidden components
 * are shown. The view also maps touch points to grid cells and adds up per-item drag offsets in
 * the adapter. It auto-scrolls through a handler that ticks every 16 ms, and it forwards every
 * touch to the launcher's hideAppsView.
 */
package com.drarerix.emoticon.love.screen.desktop.hideapps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.emoticon.love.screen.AppComparators;
import com.drarerix.emoticon.love.screen.AppConfig2;
import com.drarerix.emoticon.love.screen.AppGridAdapter;
import com.drarerix.emoticon.love.screen.AppGridView;
import com.drarerix.emoticon.love.screen.AppListModel;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.HideAppsPrefs;
import com.drarerix.emoticon.love.screen.ItemInfo;
import com.drarerix.emoticon.love.screen.LaunchableAppFinder;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.LayoutUtils;
import com.drarerix.emoticon.love.screen.MainApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HideRecyclerView extends AppGridView {

    static final int[] location = new int[2];
    protected Launcher model;
    protected AppGridAdapter adapter;

    private HideRecyclerView.ScrollHandler scrollHandler;
    private int pageScrollSpeed;
    /**
     * Read by ScrollHandler on each tick to decide whether to scroll.
     */
    boolean scrolling;
    private boolean rtl;

    public HideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.model = Launcher.getLauncher(context);
        // 10dp is added on the left, top and right but not the bottom; with clipping off, items
        // can scroll into that padding.
        final int padding = DisplayUtils2.dpToPx(10.0F);
        setPadding(getPaddingLeft() + padding, getPaddingTop() + padding,
                getPaddingRight() + padding, getPaddingBottom());
        setClipToPadding(false);
        scrollHandler = new HideRecyclerView.ScrollHandler(this);
        rtl = DisplayUtils2.isRtl();
        // The inherited listModel must exist before setupAdapter, because the adapter is built
        // with it.
        listModel = new AppListModel(getContext());
        setupAdapter();
    }

    public final void setupAdapter() {
        // The touch listener returns false, so item touches are never consumed here.
        adapter = new AppGridAdapter(model, (AppListModel) listModel, new OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        }, model);
        setAdapter(adapter);
        setLayoutManager(adapter.layoutManager);
    }

    public final void loadApps() {
        listModel.clear();
        List<ItemInfo> allApps = model.model.getAllItems();
        if (HideAppsPrefs.enabled) {
            List<ItemInfo> allList = new ArrayList<>();
            List<ItemInfo> recommended = new ArrayList<>();
            List<ItemInfo> pinnedApps = new ArrayList<>();
            boolean shouldContinue;
            // Groups are visited round-robin, and each visit takes the first app that is installed
            // and not yet picked. A group that yields nothing is removed; otherwise i moves on,
            // wrapping to 0. Picking stops at 4 apps or when no groups remain. For example, with
            // groups A=[x,y] and B=[x], the picks are x from A, then B yields nothing and is
            // dropped, then y from A; A is then empty and dropped, giving [x,y].
            if (HideAppsPrefs.isRecommendEnabled()) {
                List<List<ApplicationInfo>> apps = LaunchableAppFinder.findAppsByGroup(
                        MainApplication.getAppContext(), "Application", "RecommendApps");
                int appIndex;
                ItemInfo info;
                int all = allApps.size();
                // Parallel to allApps, so indexOf gives the matching index in allApps; a repeated
                // package matches only its first entry.
                List<String> allPkgs = new ArrayList<>(all);

                for (ItemInfo item : allApps) {
                    allPkgs.add(item.getPackageName());
                }

                // take apps from the groups in turn, dropping a group once it yields nothing new
                for (int i = 0, n = 0; n < 4 && apps.size() > 0; ) {
                    shouldContinue = false;

                    loop: for (ApplicationInfo app : apps.get(i)) {
                        appIndex = allPkgs.indexOf(app.packageName);
                        if (appIndex < 0 || appIndex > all) continue;
                        info = allApps.get(appIndex);
                        if (!recommended.contains(info)) {
                            recommended.add(info);
                            n++;
                            shouldContinue = true;
                            break loop;
                        }
                    }

                    if (shouldContinue == false) {
                        apps.remove(i);
                    } else i++;
                    if (i >= apps.size()) i = 0;
                }
            } else {

                // pkg level
                for (String pkg : HideAppsPrefs.getHiddenPackages()) {
                    for (ItemInfo app : allApps) {
                        if (TextUtils.equals(pkg, app.getPackageName())) {
                            recommended.add(app);
                        }
                    }
                }

                // component level
                for (String pkg : HideAppsPrefs.getHiddenComponents()) {
                    for (ItemInfo app : allApps) {
                        if (TextUtils.equals(pkg, app.getComponentName().flattenToShortString())) {
                            allList.add(app);
                            pinnedApps.add(app);
                        }
                    }
                }

                Collections.sort(allList, AppComparators.getInstance(getContext()).comparator);
            }
            // Every app not already placed is sorted with the same comparator and appended after
            // the pinned entries.
            List<ItemInfo> others = new ArrayList<>();
            for (ItemInfo app : allApps) {
                if (!allList.contains(app) && !recommended.contains(app)) others.add(app);
            }
            Collections.sort(others, AppComparators.getInstance(getContext()).comparator);
            allList.addAll(others);
            ((AppListModel) listModel).setRecommended(recommended);
            listModel.setItems(allList);
            adapter.setPinnedItems(pinnedApps);
            // The settings button is disabled in this mode and enabled in the other.
            model.hideAppsView.setSettingsButtonEnable(false);
        } else {
            // Only hidden components are listed, in the order of the stored list. Each app's
            // position field is set to its index here, and getAppAt looks items up by that field.
            // A null or empty list leaves the model as cleared.
            List<ItemInfo> allList = new ArrayList<>();
            List<String> hiddenList = HideAppsPrefs.getHiddenComponents();
            if (hiddenList != null && hiddenList.size() > 0) {
                for (String pkg : hiddenList) {
                    for (ItemInfo app : allApps) {
                        if (TextUtils.equals(app.getComponentName().flattenToShortString(), pkg)) {
                            allList.add(app);
                            app.position = allList.size() - 1;
                        }
                    }
                }
                listModel.setItems(allList);
            }
            model.hideAppsView.setSettingsButtonEnable(true);
        }

        // The adapter is notified here only when the model ended up empty.
        if (listModel.getCount() == 0) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final ItemInfo getAppAt(int pos) {
        for (ItemInfo info : listModel.getItems()) {
            if (info.position == pos) { return info; }
        }
        return null;
    }

    /**
     * Removing all pending messages is what ends the 16 ms loop; clearing the flag alone would
     * only stop the movement.
     */
    public final void stopScrolling () {
        scrolling = false;
        scrollHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Every call updates the speed, but only the first call while idle posts the message that
     * starts the loop; later calls only change the speed read on the next tick.
     */
    public final void startScrolling(int speed) {
        pageScrollSpeed = speed;
        if (!scrolling) {
            scrolling = true;
            scrollHandler.sendEmptyMessage(0);
        }
    }

    int getPageScrollSpeed() {
        return pageScrollSpeed;
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        if (w != 0 && h != 0) {
            // For example, a 1080 px width with 4 columns gives 270 px cells; a zero size is
            // skipped so no zero width is stored.
            LayoutUtils.setCellWidth(w / AppConfig2.getInstance().grid.columns);
        }
        super.onSizeChanged(w, h, ow, oh);
    }

    public int getVerticalScrollOffset() {
        return verticalOffset;
    }

    /**
     * Cell size is taken from the first child plus its margins, assuming all cells are the same
     * size. The point is divided into a column and a row, with the scroll offset added to y, and
     * points past the last app are clamped to the last app's cell. For example, with 4 columns, 10
     * apps and 270x300 cells, the point (600, 900) gives column 2, row 3 (index 14 > 9), which is
     * clamped to column 1, row 2. In RTL layouts the column is then mirrored.
     */
    public final void getCellPosition(int x, int y, int[] result) {
        int appCount = getNumApps() - 1;
        if (appCount <= 0) {
            result[0] = 0;
            result[1] = 0;
        } else {
            View child = getChildAt(0);
            if (child == null) {
                result[0] = 0;
                result[1] = 0;
            } else {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int cellHeight = child.getHeight() + lp.bottomMargin + lp.topMargin;
                int cellWidth = child.getWidth() + lp.leftMargin + lp.rightMargin;
                int columnX = x / cellWidth;
                int rowY = (verticalOffset + y) / cellHeight;
                int columns = AppConfig2.getInstance().grid.columns;
                if (rowY * columns + columnX > appCount) {
                    columnX = appCount % columns;
                    rowY = appCount / columns;
                }
                result[0] = columnX;
                result[1] = rowY;
                if (rtl) result[0] = columns - 1 - result[0];
            }
        }
    }

    @Override
    public final float[] accumulateOffset(int idx, float offX, float offY) {
        float[] result = new float[2];
        AppGridAdapter adapter = this.adapter;
        float offsetX = adapter.getOffsetX(idx);
        float offsetY = adapter.getOffsetY(idx);
        adapter.offsetX.put(idx, offsetX + offX);
        adapter.offsetY.put(idx, offsetY + offY);
        result[0] = offsetX + offX;
        result[1] = offsetY + offY;
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event reaches the feature view first; its touching flag is then set by whether the
        // pointer is over an item view.
        HideAppsFeatureView featureView = model.hideAppsView;
        featureView.handleTouch(event);
        if (findChildViewUnder(event.getX(), event.getY()) != null) {
            featureView.touching = true;
        } else {
            featureView.touching = false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Holds the view weakly so queued messages do not keep it alive. Case 0 has no break, so after
     * an optional scroll it falls into default and reposts itself after 16 ms. The loop keeps
     * ticking while scrolling is false, until stopScrolling removes the messages or the view has
     * been collected.
     */
    static final class ScrollHandler extends Handler {

        private WeakReference<HideRecyclerView> viewRef;

        ScrollHandler(HideRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    HideRecyclerView view = viewRef.get();
                    if (view == null) {
                        return;
                    }

                    if (view.scrolling) {
                        view.scrollBy(0, view.getPageScrollSpeed());
                    }
                default:
                    sendEmptyMessageDelayed(0, 16L); // scroll per frame
            }
        }
    }
}
