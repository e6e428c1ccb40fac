/*
 * Turns the map of loaded apps into the flat list of drawer cells that the grid adapter renders.
 * App lists arriving through onAppsLoaded, onRecentItems, onVisibleItems and onSearchResults
 * update entryByComponent and call rebuildApps. rebuildApps sorts resultList, regroups it by
 * section key under the simplified Chinese locale, and reaches buildRows through
 * refreshAdsEnabled. buildRows clears and refills the shared items, rows, sections and
 * visibleItems lists through a fresh SectionBuilder, assigns each selectable cell a page and
 * column and each section a scroll offset, then notifies the adapter. The ad callbacks release the
 * ad they replace and rebuild the same way.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bravoria.gamecenter.Game;
import com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsContainerView;
import com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsGridAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * AppDrawerController builds the application drawer items
 */
public final class AppDrawerController extends AppDrawerPresenter {
	/**
	 * Flat render list, cleared and refilled on every buildRows; the builder and both promotion
	 * consumers append to it directly, in display order.
	 */
	public List<ListItem> items = new ArrayList<>();

	/**
	 * One drawer cell. Type codes used here: 0 row spacer, 1 plain app in entry mode, 2 prediction
	 * app, 3 empty placeholder, 4 top banner, 5 promotion, 6 set-as-default, 7 bottom banner, 8
	 * game promotion.
	 */
	public static final class ListItem {

		/**
		 * Besides creating the cell, registers it as the row's headerItem so the row can reach its
		 * spacer.
		 */
		public static ListItem createSpacer(int index, Row row) {
			ListItem item = new ListItem();
			item.type = 0;
			item.index = index;
			item.row = row;
			row.headerItem = item;
			return item;
		}

		public static ListItem createSetDefault(int index, Row row) {
			ListItem item = new ListItem();
			item.type = 6;
			item.index = index;
			item.row = row;
			item.key = AllAppsGridAdapter.ViewType.SET_AS_DEFAULT.name();
			item.position = 0;
			item.order = 0;
			return item;
		}

		public static ListItem createTopBanner(int index, Row row, AdAppEntry app) {
			ListItem item = new ListItem();
			item.type = 4;
			item.index = index;
			item.row = row;
			item.key = AllAppsGridAdapter.ViewType.TOP_AD_BANNER.name();
			item.position = 0;
			item.app = app;
			item.order = 0;
			return item;
		}

		public static ListItem createBottomBanner(int index, Row row, AdAppEntry app) {
			ListItem item = new ListItem();
			item.type = 7;
			item.index = index;
			item.row = row;
			item.key = AllAppsGridAdapter.ViewType.BOTTOM_AD_BANNER.name();
			item.position = 0;
			item.app = app;
			item.order = 0;
			return item;
		}

		/**
		 * position is the slot within the row, taken from row.count, and order is the running
		 * ordinal shared by all app and promotion cells.
		 */
		public static ListItem createApp(int viewType, int index, Row row, String key, int position, AppInfo app, int order) {
			ListItem item = new ListItem();
			item.type = viewType;
			item.index = index;
			item.row = row;
			item.key = key;
			item.position = position;
			item.app = app;
			item.order = order;
			return item;
		}

		/**
		 * Leaves index 0, row and key null and position -1, since entry mode builds no rows or
		 * sections.
		 */
		public static ListItem createAppItem(AppInfo item) {
			ListItem instance = new ListItem();
			instance.type = 1;
			instance.app = item;
			return instance;
		}

		public static ListItem createEmpty() {
			ListItem instance = new ListItem();
			instance.type = 3;
			instance.index = 0;
			return instance;
		}

		public int type;
		public int index;
		/**
		 * page and column are written only by the paging pass in buildRows, and only when
		 * columnCount is nonzero.
		 */
		public int page;
		public int column;
		public Row row;
		public String key = null;
		public int position = -1;
		public AppInfo app = null;
		public PromotionItem promotion = null;
		public Game game = null;
		public int order = -1;

		/**
		 * Selectable cells occupy grid slots and are counted when paging; spacers, the empty
		 * placeholder and both ad banners are not.
		 */
		public boolean isSelectable() {
			return type == 1 || type == 2 || type == 6 || type == 5
                    || type == 8;
		}

		/**
		 * True only for set-as-default and the top banner; the bottom banner (7) is not included.
		 */
		public boolean isBanner() {
			return type == 6 || type == 4;
		}
	}

    /**
     * Groups the cells that share one spacer; count also serves as the next free position within
     * the row.
     */
    public static final class Row {
        /** the first header item in the row. */
        public ListItem headerItem;
        /** the first real item in the row. */
        public ListItem firstItem;
        /** 本行的应用数，包括广告 */
        public int count;
    }

    /**
     * offset is a fraction from 0 up to 1 set by buildRows. equals compares key and offset while
     * hashCode uses key alone, so equal headers always hash alike.
     */
    public static final class SectionHeader {
        public ListItem firstItem;
        public float offset;
        public String key;

        public SectionHeader(String key) {
            this.key = key;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) return false;
            if (o == this) return true;
            if (o instanceof SectionHeader) {
                SectionHeader that = (SectionHeader) o;
                return TextUtils.equals(this.key, that.key) && this.offset == that.offset;
            }

            return false;
        }

        @Override
        public int hashCode() {
            return key != null ? key.hashCode() : 0;
        }
    }

	public interface AppListListener {
	}

	List<Row> rows = new ArrayList<>();

    public List<SectionHeader> sections = new ArrayList<>();

    private Launcher settings;
	private AppComparators comparators;
	private SectionIndexer sectionIndexer;
	/**
	 * Keeps the set-as-home analytics event to a single log per controller instance.
	 */
	private boolean hasShownAppDrawer;
	public int pageCount;
	AppListListener listener;
	AllAppsGridAdapter adapter;
	/**
	 * Zero disables paging and section offsets and makes linkSections return at once.
	 */
	int columnCount;
	/**
	 * The prediction section holds at most twice this many apps; it is also the default for the
	 * stored recent_feature_count.
	 */
	int recentLimit;

	public AppDrawerController(Context context) {
		settings = Launcher.getLauncher(context);
		sectionIndexer = SectionIndexer.PinyinHolder.INSTANCE;
		comparators = AppComparators.getInstance(context);
	}

	@Override
	public final List<AppInfo> buildItems() {
		// Returns the live resultList itself, so a later rebuild changes what callers already
		// hold.
		return resultList;
	}

	@Override
    protected final void showTopAd(NativeAd2 ad) {
        if (drawerAd != null) {
            drawerAd.release();
        }
        drawerAd = ad;

        // Adapter ads are cleared before refreshAdsEnabled triggers the rebuild that may place the
        // new ad.
        adapter.clearAds();
        refreshAdsEnabled();
    }

	@Override
	protected final void showSearchAd(NativeAd2 ad) {
		if (folderAd != null) {
			folderAd.release();
		}
		folderAd = ad;

		adapter.clearAds();
		refreshAdsEnabled();
	}

	@Override
	final void setEntries(ArrayList<AppEntry2> entries) {
		super.setEntries(entries);
		// Seeds recent_feature_count with recentLimit the first time app and feature entry counts
		// differ; an existing stored value is never overwritten here.
		if (appEntries.size() != featureEntries.size()
				&& !PrefsManager.getInstance(AppContext2.INSTANCE).contains("recent_feature_count")) {
			PrefsManager.getInstance(AppContext2.INSTANCE).putInt("recent_feature_count", recentLimit);
		}
	}

	@Override
	final void onAppsLoaded(List<AppInfo> apps) {
		// A full load replaces the map, while recent and visible lists only merge into it.
		entryByComponent.clear();
		onVisibleItems(apps);
	}

	@Override
	final void onRecentItems(List<AppInfo> apps) {
		onVisibleItems(apps);
	}

	@Override
	final void onVisibleItems(List<AppInfo> apps) {
		for (AppInfo app : apps) {
			// Keyed by component, so an app delivered twice overwrites its earlier entry instead
			// of duplicating it.
			entryByComponent.put(app.getComponentKey(), app);
		}
		rebuildApps();
	}

	@Override
	final void onSearchResults(List<AppInfo> apps) {
		for (AppInfo app : apps) {
			// Each listed app is removed from the map before the rebuild.
			entryByComponent.remove(app.getComponentKey());
		}
		rebuildApps();
	}

	@Override
	final protected String getAdSource() {
		return "Vertical";
	}

	private void rebuildApps() {
		SystemClock.elapsedRealtime();
		resultList.clear();
		resultList.addAll(entryByComponent.values());
		// Sorting first makes the section grouping below keep this order inside each section,
		// because apps enter their lists in sorted order.
		Collections.sort(resultList, comparators.appComparator);
		if (!DisplayUtils2.getLocale(settings)
				.toString()
				.startsWith(Locale.SIMPLIFIED_CHINESE
						.toString())) {
			for (AppInfo context : resultList) {
				String key = sectionIndexer
						.getSectionKey(
								context.label);
			}
		} else {
			// Groups by section key in sectionComparator order; for example sorted A1, B1, A2 with
			// keys A, B, A becomes A1, A2, B1.
			TreeMap<String, ArrayList<AppInfo>> sectionMap = new TreeMap<>(
					comparators.sectionComparator);
			for (AppInfo page : resultList) {
				String key = sectionIndexer
						.getSectionKey(
								page.label);
				ArrayList<AppInfo> sectionList = sectionMap.get(key);
				if (sectionList == null) {
					sectionList = new ArrayList<>();
					sectionMap.put(key, sectionList);
				}
				sectionList.add(page);
			}
			List<AppInfo> newResultList = new ArrayList<>(
					resultList.size());
			for (Map.Entry<String, ArrayList<AppInfo>> entry : sectionMap
					.entrySet()) {
				newResultList.addAll(entry.getValue());
			}
			resultList.clear();
			resultList.addAll(newResultList);
		}
		refreshAdsEnabled();
		SystemClock.elapsedRealtime();
	}

    @Override
	final void refreshAdsEnabled() {
		super.refreshAdsEnabled();
		buildRows();
	}

	private void buildRows() {
		final SectionBuilder builder = new SectionBuilder();
		final List<String> hiddenList = HideAppsPrefs.getHiddenComponents();

        visibleItems.clear();
        sections.clear();
        items.clear();
        rows.clear();

        // Captured before building; true means entry mode, which skips set-default, banners,
        // prediction and spacers.
        boolean hasFeatures = hasEntries();
        if (!hasFeatures) {
            final boolean isDefaultHome = FeatureFlags3.isDefaultHome();
            if (!isDefaultHome) {
                final Object homeView = settings.screenManager.getCurrent();
                if (homeView instanceof AllAppsContainerView && !hasShownAppDrawer) {
                    hasShownAppDrawer = true;
                    AnalyticsLogger.logEvent("SetAsHome_AppDrawer_Show", true);
                }

                builder.addSetDefault();
            }

            // Top slot priority: the drawer ad if present, else the game list when the remote flag
            // is on (default false), else app promotions.
            if (isDefaultHome && adsEnabled) {
                if (drawerAd != null) {
                    builder.addTopBanner(drawerAd);
                } else {
                    if (RemoteConfig.getBoolean(false, new String[]{"Application", "GameCenter", "GameListInAppdrawer"})) {
                        builder.addGamePromotion();
                    } else {
                        builder.addPromotion();
                    }
                }
            }
        }

        String lastKey = null;

		// For example recentLimit 4 caps the prediction section at 8 apps.
		final int recentCount = recentLimit * 2;
        // Number of feature entries still admitted without raising the stored count.
        int dynamicRecentCount = PrefsManager.getInstance(AppContext2.INSTANCE).getInt("recent_feature_count", recentLimit);
        int featureAppCount = appEntries.size();

		sortedItems.clear();
		if (appEntries != null && !appEntries.isEmpty() && !hasEntries()) {
			for (AppEntry2 entry : appEntries) {
                String cn = entry.componentName.flattenToShortString();

				// Hidden components are skipped before the cap check, so they never count toward
				// it.
				if (hiddenList.contains(cn)) {
					continue;
				}

				// An entry with no loaded app is logged and not shown.
				AppInfo item = entryByComponent.get(entry);
				if (item != null && !TextUtils.isEmpty(cn)) {
                    // Feature entries are taken freely while newEntryCount plus collected items is
                    // below the entry count. Past that each one spends dynamicRecentCount; once it
                    // is spent, an entry is kept only while fewer than recentLimit are collected,
                    // and the stored count grows by one. Example: stored 2, recentLimit 4,
                    // condition already met: two entries spend the budget, the third bumps the
                    // store to 3.
                    if (cn.startsWith("feature")) {
                        if (newEntryCount + sortedItems.size() >= featureAppCount) {
                            if (dynamicRecentCount > 0) {
                                dynamicRecentCount--;
                                sortedItems.add(item);
                            } else {
                                if (sortedItems.size() < recentLimit) {
                                    // Raise the stored count so this entry is kept next time
                                    int tmp = PrefsManager.getInstance(AppContext2.INSTANCE).getInt("recent_feature_count", recentLimit);
                                    PrefsManager.getInstance(AppContext2.INSTANCE).putInt("recent_feature_count", tmp + 1);
                                    sortedItems.add(item);
                                }
                            }
                        } else {
                            sortedItems.add(item);
                        }
                    } else {
                        sortedItems.add(item);
                    }
				} else {
					AppConfig2.logMissingApp();
				}

				// Equality suffices because each pass adds at most one item.
				if (sortedItems.size() == recentCount) {
					break;
				}
			}

			if (!sortedItems.isEmpty()) {
				builder.addSection(2,
                        AllAppsGridAdapter.ViewType.PREDICTION.name(), sortedItems, true);
			}
		}

        List<AppInfo> apps = resultList;

        // Entry mode shows a flat list of type 1 cells with no rows, sections or spacers.
        if (hasEntries()) {
            // Only hidden apps are filtered out here
            for (AppInfo app : getCurrentItems()) {
				if (!hiddenList.contains(app.component.flattenToShortString())) {
                    ListItem listItem = ListItem.createAppItem(app);
					items.add(listItem);
                    visibleItems.add(app);
				}
			}
        } else {
            // Group the visible apps into sections by their section key
            List<AppInfo> sectionList = new ArrayList<>();
            for (AppInfo app : apps) {
                if (!hiddenList.contains(app.component.flattenToShortString())) {
                    final String key = sectionIndexer.getSectionKey(app.label);
                    // Starts a section whenever the key differs from the previous visible app, so
                    // equal keys must be adjacent; a key seen again after a gap yields a second
                    // section with the same key.
                    if (!key.equals(lastKey) && !sectionList.isEmpty()) {
                        builder.addSection(1, lastKey, sectionList, false);
                        sectionList.clear();
                    }

                    sectionList.add(app);
                    lastKey = key;
                }
            }

            // Flushes the last open section, which the loop never closes.
            if (!sectionList.isEmpty()) {
                builder.addSection(1, lastKey, sectionList, false);
                sectionList.clear();
            }
		}

        // Bottom banner appears only outside entry mode, with ads enabled and a search ad loaded.
        if (!hasFeatures && adsEnabled && folderAd != null) {
			builder.addBottomBanner(folderAd);
		}

        linkSections();

		// A spacer resets columnNumber, so each row starts a fresh page; selectable cells fill
		// columnCount per page. Example with 4 columns: spacer plus 6 apps gives pages 0 (columns
		// 0-3) and 1 (columns 0-1); the next spacer plus 3 apps gives page 2. With no selectable
		// cells pageCount is 0.
		if (columnCount != 0) {
			int currentPage = -1;
			int currentColumn = 0;
			int columnNumber = 0;
			for (ListItem item : items) {
				item.page = 0;
				if (item.type == 0) {
					columnNumber = 0;
				} else if (item.isSelectable()) {
                    if (columnNumber % columnCount == 0) {
                        currentColumn = 0;
						currentPage++;
					}
					item.page = currentPage;
					item.column = currentColumn;
					columnNumber++;
					currentColumn++;
				}
			}
			pageCount = currentPage + 1;

			// Selectable sections get equal offsets, e.g. four give 0, 0.25, 0.5, 0.75; a section
			// whose first cell is not selectable gets 0 and uses no share, and one with no cell
			// still takes a share. With no sections avg is infinite but the loop does not run.
			final float avg = 1.0f / sections.size();
			float sumWeight = 0;
			for (SectionHeader section : sections) {
				ListItem first = section.firstItem;
				if (first != null && !first.isSelectable()) {
					section.offset = 0;
				} else {
					section.offset = sumWeight;
					sumWeight += avg;
				}
			}
		}

		// The empty placeholder is added only in entry mode when currentEntries is empty.
		if (hasEntries() && currentEntries.isEmpty()) {
			ListItem listItem = ListItem.createEmpty();
			items.add(listItem);
		}

		// The adapter may not be attached yet, in which case only the lists are rebuilt.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void linkSections() {
		if (listener == null || columnCount == 0 || hasEntries()) {
			return;
		}

		for (int row = 0; row < rows.size() - 1; row++) {
			Row rowInfo = rows.get(row);
			if (row < rows.size() - 1) {
				rows.get(row + 1);
			}
		}
	}

	/**
	 * Created fresh for each buildRows, so itemCount, which numbers every cell, and ordinal, which
	 * numbers app and promotion cells, restart at 0.
	 */
	final class SectionBuilder {
		int itemCount = 0;
		int ordinal = 0;
		/** The enclosing controller, used by the promotion consumers. */
		final AppDrawerController outer = AppDrawerController.this;

		final void addSetDefault() {
			Row row = new Row();
			SectionHeader section = new SectionHeader(AllAppsGridAdapter.ViewType.SET_AS_DEFAULT.name());
			sections.add(section);
			addRow(row);
			// addRow runs first, so its spacer takes the lower index.
			ListItem entry = ListItem.createSetDefault(itemCount++, row);
			row.count = 1;
			row.firstItem = entry;
			section.firstItem = entry;
			items.add(entry);
		}

		/**
		 * No section header is added, so the top banner takes no share of the section offsets.
		 */
		final void addTopBanner(NativeAd2 ad) {
			Row row = new Row();
			addRow(row);
			ListItem item = ListItem.createTopBanner(itemCount++, row, new AdAppEntry(ad));
			row.count = 1;
			row.firstItem = item;
			items.add(item);
		}

		final void addBottomBanner(NativeAd2 ad) {
			Row row = new Row();
			addRow(row);
			ListItem item = ListItem.createBottomBanner(itemCount++, row, new AdAppEntry(ad));
			row.count = 1;
			row.firstItem = item;
			items.add(item);
		}

		final void addPromotion() {
			Row row = new Row();
			SectionHeader section = new SectionHeader(AllAppsGridAdapter.ViewType.PROMOTION.name());
			sections.add(section);

            addRow(row);
            // Limited to columnCount so the promotions fit one row; if none pass the filter the
            // section's firstItem stays null.
            Streams.of(settings.getAppsData()
                    .items)
                    .filter(NotHiddenPromotionFilter.INSTANCE)
                    .limit(columnCount)
                    .forEach(new PromotionItemConsumer(this, row, section));
        }

		final void addGamePromotion() {
			Row row = new Row();
            SectionHeader section = new SectionHeader(AllAppsGridAdapter.ViewType.GAME_PROMOTION.name());
			sections.add(section);

			addRow(row);
			// The limit is applied again in case the recommender returns more than columnCount
			// games.
			Streams.of(GameRecommender.getAppDrawerGames(columnCount))
                    .limit(columnCount)
					.forEach(new GamePromotionItemConsumer(this, row, section));
		}

        final void addSection(int viewType, String key, List<? extends AppInfo> apps, boolean canGridComplete) {
            Row row = new Row();
            SectionHeader section = new SectionHeader(key);
			sections.add(section);

            // On normal screens the spacer comes before the apps; on large screens it comes after
            // them and only when canGridComplete, which holds for the prediction section alone.
            if (!AllAppsGridController.isLargeScreen()) {
				addRow(row);
			}

            for (AppInfo app : apps) {
				ListItem item = ListItem.createApp(viewType,
						itemCount++, row, section.key, row.count++, app, ordinal++);
				if (row.firstItem == null) {
					row.firstItem = item;
					section.firstItem = item;
				}
				items.add(item);
                visibleItems.add(app);
			}
            if (AllAppsGridController.isLargeScreen() && canGridComplete) {
				addRow(row);
			}
		}

		private void addRow(Row row) {
			rows.add(row);
			// In entry mode the row is recorded without a spacer cell.
			if (!hasEntries()) {
				ListItem item = ListItem.createSpacer(itemCount++, row);
				items.add(item);
			}
		}
	}
}
