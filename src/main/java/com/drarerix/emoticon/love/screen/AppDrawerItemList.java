/*
 * Keeps the app drawer's sorted app list and turns it into the typed rows that AllAppsPagedView
 * shows. Loaded or searched apps go into the inherited entryByComponent map, one per component
 * key. rebuildSortedList copies them into resultList, sorts them and calls refreshAdsEnabled.
 * refreshAdsEnabled lays out a header (ad, games, promotions or a set-as-home card), up to two
 * rows of suggestions, a divider, the apps and an optional bottom ad, then binds them. pagedView
 * and settings must be set before any of these methods run.
 */
package com.drarerix.emoticon.love.screen;

import android.os.SystemClock;

import com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsPagedView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class AppDrawerItemList extends AppDrawerPresenter {
    AllAppsPagedView pagedView;
    AppComparators settings;

    @Override
    final void onAppsLoaded(List<AppInfo> resultList) {
        // A full load starts from an empty map, so apps left over from an earlier load drop out
        // instead of lingering.
        this.entryByComponent.clear();
        onSearchResults(resultList);
    }

    @Override
    final List<AppInfo> buildItems() {
        // Returns the live resultList, which every rebuild clears and refills in place.
        return this.resultList;
    }

    @Override
    final void onVisibleItems(List<AppInfo> items) {
        onSearchResults(items);
    }

    @Override
    final void onSearchResults(List<AppInfo> results) {
        for (AppInfo info : results) {
            // Entries are keyed by getComponentKey(), so a repeated key replaces the earlier AppInfo
            // instead of adding a duplicate.
            this.entryByComponent.put(info.getComponentKey(), info);
        }
        rebuildSortedList();
    }

    private void rebuildSortedList() {
        SystemClock.elapsedRealtime();
        this.resultList.clear();
        this.resultList.addAll(this.entryByComponent.values());
        Collections.sort(this.resultList, this.settings.appComparator);
        // Apps are regrouped into sections only for locales whose string starts with zh_CN, such
        // as zh_CN itself.
        if (DisplayUtils2.getLocale(this.pagedView.getContext()).toString().startsWith(Locale.SIMPLIFIED_CHINESE.toString())) {
            // The TreeMap orders sections by sectionComparator; apps are appended in their already
            // sorted order, so within a section appComparator's order is kept.
            Map<String, List<AppInfo>> sectionMap = new TreeMap(this.settings.sectionComparator);
            SectionIndexer indexer = SectionIndexer.Holder.INSTANCE;
            for (AppInfo info : this.resultList) {
                String section = indexer.getSectionKey(info.title);
                List<AppInfo> list = (List) sectionMap.get(section);
                if (list == null) {
                    list = new ArrayList();
                    sectionMap.put(section, list);
                }
                list.add(info);
            }
            List<AppInfo> sortedApps = new ArrayList(this.resultList.size());
            for (Map.Entry<String, List<AppInfo>> entry : sectionMap.entrySet()) {
                sortedApps.addAll((Collection) entry.getValue());
            }
            this.resultList.clear();
            this.resultList.addAll(sortedApps);
        }
        refreshAdsEnabled();
        SystemClock.elapsedRealtime();
    }

    @Override
    final void refreshAdsEnabled() {
        super.refreshAdsEnabled();
        int colCount = this.pagedView.getCellCountX();
        List<String> hiddenApps = HideAppsPrefs.getHiddenComponents();
        List<ListEntry> displayItems = new ArrayList();
        // When hasEntries() is true, no header, suggestion, divider or bottom ad rows are added,
        // only the rows from getCurrentItems.
        if (!hasEntries()) {
            // When FeatureFlags3.isSetAsHomeEnabled() is false, the header is a set-as-home card,
            // logged on each refresh; when it is true, the header is an ad or game header, and
            // only if adsEnabled.
            if (FeatureFlags3.isSetAsHomeEnabled()) {
                if (this.adsEnabled) {
                    // A loaded drawerAd takes precedence as a full-row game entry; games or
                    // promotions fill the header only while no ad is present.
                    if (this.drawerAd != null) {
                        displayItems.add(new ListEntry(this.drawerAd, ListEntry.EntryType.game, (byte) 0));
                    } else {
                        Launcher launcher = Launcher.getLauncher(this.pagedView.getContext());
                        CellSizeCalculator cellSizeCalculator = launcher.cellSizeCalculator;
                        // This remote flag defaults to false. When it is on, up to itemLimit games
                        // are added as objectItem rows; otherwise promotion items whose package
                        // FeatureFlags3 does not exclude are added as hiddenApp rows, also capped
                        // at itemLimit.
                        if (RemoteConfig.getBoolean(false, new String[]{"Application", "GameCenter", "GameListInAppdrawer"})) {
                            Iterator iterator = new ArrayList<>(GameRecommender.getAppDrawerGames(cellSizeCalculator.profile.itemLimit)).iterator();
                            Iterators.advance(iterator);
                            new Streams<>(iterator).limit(cellSizeCalculator.profile.itemLimit).forEach(new ObjectItemCollector(displayItems));
                        } else {
                            Streams.of(launcher.getAppsData().items)
                                    .filter((StreamPredicate<PromotionItem>) item -> !FeatureFlags3.isExcluded(item.packageName))
                                    .limit(cellSizeCalculator.profile.itemLimit)
                                    .forEach(new AppItemCollector(displayItems));
                        }
                    }
                }
            } else {
                AnalyticsLogger.logEvent("SetAsHome_AppDrawer_Show", true);
                displayItems.add(new ListEntry(null, ListEntry.EntryType.setAsHome, (byte) 0));
            }
        }
        this.sortedItems.clear();
        // Suggestions come from appEntries in order, skipping hidden components and keys absent
        // from entryByComponent, and stop at two rows; with 5 columns at most 10 are added.
        if (!(this.appEntries == null || this.appEntries.isEmpty())) {
            if (!hasEntries()) {
                for (AppEntry2 entry : this.appEntries) {
                    if (!hiddenApps.contains(entry.componentName.flattenToShortString())) {
                        AppInfo info = this.entryByComponent.get(entry);
                        if (info != null) {
                            this.sortedItems.add(info);
                            displayItems.add(new ListEntry(info, ListEntry.EntryType.suggestion));
                        }
                        if (this.sortedItems.size() == colCount * 2) {
                            break;
                        }
                    }
                }
            }
        }
        // A divider is added only when header or suggestion rows precede the apps.
        if (displayItems.size() > 0) {
            displayItems.add(new ListEntry(null, ListEntry.EntryType.divider));
        }
        if (hasEntries()) {
            for (AppInfo info2 : getCurrentItems()) {
                if (!hiddenApps.contains(info2.componentName.flattenToShortString())) {
                    this.visibleItems.add(info2);
                    displayItems.add(new ListEntry(info2, ListEntry.EntryType.app));
                }
            }
        } else {
            for (AppInfo info3 : this.resultList) {
                if (!hiddenApps.contains(info3.componentName.flattenToShortString())) {
                    displayItems.add(new ListEntry(info3, ListEntry.EntryType.app));
                }
            }
        }
        boolean shouldShowBottomAd = shouldShowBottomAd(displayItems);
        this.pagedView.setCanShowBottomAd(shouldShowBottomAd);
        // The bottom ad is preloaded only when no top or search ad loader exists and the last page
        // has room.
        if (!hasEntries() && this.topAdLoader == null && this.searchAdLoader == null && shouldShowBottomAd) {
            AdPreloader2.preload(2, AdPlacement.DRAWER_BOTTOM);
        }
        // folderAd goes last as a full-row ad entry, and only when the last page has a free row.
        if (!hasEntries() && this.folderAd != null) {
            if (shouldShowBottomAd) {
                displayItems.add(new ListEntry(this.folderAd, ListEntry.EntryType.ad, (byte) 0));
            }
        }
        this.pagedView.bindApps(displayItems);
    }

    static final void addObjectItem(List<ListEntry> displayItems, Object item) {
        displayItems.add(new ListEntry(item, ListEntry.EntryType.objectItem));
    }

    static final void addAppItem(List<ListEntry> displayItems, PromotionItem promotionItem) {
        displayItems.add(new ListEntry(promotionItem, ListEntry.EntryType.hiddenApp));
    }

    // True when the last page ends with a partly filled page that still leaves a free row.
    private boolean shouldShowBottomAd(List<ListEntry> objectList) {
        int itemCount = 0;
        int colCount = this.pagedView.getCellCountX();
        int rowCount = this.pagedView.getCellCountY();
        int itemsPerPage = colCount * rowCount;
        for (ListEntry entry : objectList) {
            if (entry.flagged) {
                itemCount += colCount;
            } else {
                itemCount++;
            }
        }
        // Flagged entries count as a whole row. With 4 columns and 5 rows a page holds 20 cells
        // and the limit is 16: 23 cells leave 3 on the last page and return true, while 37 leave
        // 17 and 40 leave 0, both false.
        int toFill = itemCount % itemsPerPage;
        int rowsPerPage = rowCount - 1;
        if (toFill == 0 || toFill > rowsPerPage * colCount) {
            return false;
        }
        return true;
    }

    @Override
    final void onRecentItems(List<AppInfo> recent) {
        for (AppInfo info : recent) {
            this.entryByComponent.remove(info.getComponentKey());
        }
        rebuildSortedList();
    }

    @Override
    protected final String getAdSource() {
        return "Horizontal";
    }

    @Override
    protected final void showTopAd(NativeAd2 ad) {
        // The replaced ad is released before the new one is stored, and the rows are rebuilt so
        // the header shows it at once.
        NativeAd2 oldAd = this.drawerAd;
        if (oldAd != null) {
            oldAd.release();
        }
        this.drawerAd = ad;
        refreshAdsEnabled();
    }

    @Override
    protected final void showSearchAd(NativeAd2 ad) {
        // Unlike showTopAd, this does not rebuild rows: the ad view goes straight to pagedView,
        // and the bottom ad row appears at the next refreshAdsEnabled.
        NativeAd2 oldAd = this.folderAd;
        if (oldAd != null) {
            oldAd.release();
        }
        this.folderAd = ad;
        this.pagedView.addAdView(ad);
    }

    /**
     * One drawer row: an item plus an EntryType code; shouldShowBottomAd counts a flagged row as a
     * full row of cells.
     */
    public static final class ListEntry {
        public int type;
        public Object item;
        // Takes up a whole row.
        boolean flagged;

        public static final class EntryType {
            public static final int app = 1;
            public static final int suggestion = 2;
            public static final int setAsHome = 3;
            public static final int game = 4;
            public static final int hiddenApp = 5;
            public static final int objectItem = 6;
            public static final int ad = 7;
            public static final int divider = 8;
            private static final int[] allValues = new int[]{app, suggestion, setAsHome, game, hiddenApp, objectItem, ad, divider};

            public static int[] getValues() {
                // Returns a copy so callers cannot change the shared array.
                return allValues.clone();
            }

            protected EntryType() {
            }
        }

        ListEntry(Object item, int i) {
            this.item = item;
            this.type = i;
        }

        /**
         * The byte argument only selects this overload; its value is ignored and the entry is
         * always flagged.
         */
        ListEntry(Object item, int i, byte b) {
            this(item, i);
            this.flagged = true;
        }
    }
}
