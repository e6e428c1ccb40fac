/*
 * Abstract base for the content area of the all-apps screen. Most methods forward lists and events
 * to the shared presenter in the store field, so a subclass must assign store before any of them
 * is called. cachedHeight and cachedWidth hold the last device-profile values applied, which lets
 * updateDeviceProfile skip repeat work. Subclasses supply view binding, focus, columns, insets and
 * scrolling.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class AllAppsContentController {
    protected AppDrawerPresenter store;
    protected int cachedHeight;
    protected int cachedWidth;
    protected AllAppsViewController viewProvider;

    abstract void applyDeviceProfile(CellSizeCalculator deviceProfile);

    /**
     * Only a true argument reaches the presenter: it releases loaders first, then reports the ad
     * as shown. A false argument does nothing.
     */
    public final void setVisible(boolean visible) {
        boolean invisible = !visible;
        if (!invisible) {
            this.store.releaseLoaders();
            this.store.reportAdShown();
        }
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public final void updateDeviceProfile(CellSizeCalculator profile) {
        // Re-applies only when spacing or extra space differs from the cache. With a cache of 5
        // and 0, a profile of 5 and 0 is skipped, while spacing 6 goes through. The grid subclass
        // refreshes the cache inside applyDeviceProfile. The paged one leaves it at 0 and 0, so it
        // applies every profile except one whose two values are both zero.
        if (this.cachedHeight != profile.itemSpacing || this.cachedWidth != profile.extraSpace) {
            applyDeviceProfile(profile);
        }
    }

    public final void setApps(List<AppEntry2> list) {
        this.store.mergeEntries(list);
    }

    public final void setAppsAndFilters(List<AppEntry2> list, List<AppInfo> list2) {
        AppDrawerPresenter presenter = this.store;
        presenter.mergeEntries(list);
        presenter.onVisibleItems(list2);
    }

    public abstract void attachView(View view);

    public void clearApps() {
        // Passes an empty list, where resetSearchResults passes null instead.
        this.store.setEntries(new ArrayList<AppEntry2>(0));
    }

    /**
     * queryText is not read at this level; only the grid subclass uses it, as the adapter's filter
     * text.
     */
    public void setSearchResults(String queryText, ArrayList<AppEntry2> searchResults) {
        this.store.setEntries(searchResults);
    }

    public void resetSearchResults() {
        this.store.setEntries((ArrayList<AppEntry2>) null);
    }

    public abstract void requestFocusIfNeeded(boolean focus);

    public abstract void setNumColumns(int columnCount);

    public void resetScroll() {
        this.store.refreshAdsEnabled();
    }

    public abstract void setInsets(Rect insets);

    public final void updateItems(List<AppInfo> list) {
        this.store.onVisibleItems(list);
    }

    public final void setPinnedItems(List<AppInfo> list) {
        this.store.onRecentItems(list);
    }

    public final void setExtraItems(List<AppInfo> list) {
        this.store.onSearchResults(list);
    }

    public final void setFilteredItems(List<AppInfo> list) {
        this.store.onAppsLoaded(list);
    }

    public final List<AppEntry2> getApps() {
        return this.store.appEntries;
    }

    public final List<AppInfo> getFilteredItems() {
        return this.store.buildItems();
    }

    public abstract void scrollToStart();

    public final void setViewProvider(AllAppsViewController viewProvider) {
        this.viewProvider = viewProvider;
    }

    public final AppDrawerPresenter getStore() {
        return this.store;
    }
}
