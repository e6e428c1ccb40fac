/*
 * Loads the app drawer's entries, adds built-in feature entries to them, maps entries to AppInfo,
 * and tracks the visible items; subclasses get the results through the abstract callbacks. It also
 * runs two native-ad loaders, top and search, switched by a remote-config flag. After one or both
 * loads, reportAdShown records and logs whether each ad was shown and then resets the flags.
 * releaseLoaders cancels pending loads, and releaseAds also releases the drawer and folder ads.
 */
package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AppDrawerPresenter {
    private static final String TAG = AppDrawerPresenter.class.getSimpleName();
    /**
     * Static and shared by every instance; the static block below fills it once when the class
     * loads.
     */
    static List<AppEntry2> featureEntries = new ArrayList<AppEntry2>();
    final List<AppInfo> resultList = new ArrayList<AppInfo>();
    /**
     * Looked up by getCurrentItems to turn entries into displayable AppInfo; entries with no
     * mapping are left out of the result.
     */
    final HashMap<AppEntry2, AppInfo> entryByComponent = new HashMap<AppEntry2, AppInfo>();
    public List<AppInfo> visibleItems = new ArrayList<AppInfo>();
    List<AppEntry2> appEntries = new ArrayList<AppEntry2>();
    ArrayList<AppEntry2> currentEntries;
    List<AppInfo> sortedItems = new ArrayList<AppInfo>();
    /**
     * Number of feature entries that the last mergeEntries call added after the caller's list.
     */
    int newEntryCount;
    /**
     * Read once when the presenter is built, and read again only when setEntries receives a
     * different list.
     */
    protected boolean adsEnabled = RemoteConfig.getBoolean(false, new String[]{"Application", "AppDrawerAdsEnabled"});
    protected AdLoader topAdLoader;
    protected AdLoader searchAdLoader;
    protected NativeAd2 drawerAd;
    protected NativeAd2 folderAd;
    private boolean searchAdShown;
    private boolean searchAdPending;
    private boolean topAdShown;

    static {
        ComponentInfo icon = ComponentInfo.getDefault();
        String[] featureNames;
        // The "lucky" entry is added only when the helper reports support, so the list holds five
        // or six entries.
        if(LuckyChanceHelper.isVersionSupported()){
            featureNames = new String[]{"game.center", "junk.cleaner", "theme", "wallpaper", "emoji", "lucky"};
        }else{
            featureNames = new String[]{"game.center", "junk.cleaner", "theme", "wallpaper", "emoji"};
        }
        int count = featureNames.length;

        for (int i = 0; i < count; ++i) {
            String name = featureNames[i];
            // Package "feature" marks these components as built-in drawer features rather than
            // installed apps.
            ComponentName cn = new ComponentName("feature", name);
            AppEntry2 featureEntry = new AppEntry2(cn, icon);
            featureEntries.add(featureEntry);
        }
    }

    abstract void onAppsLoaded(List<AppInfo> dataList);
    abstract void onRecentItems(List<AppInfo> dataList);
    abstract void onSearchResults(List<AppInfo> dataList);
    abstract List<AppInfo> buildItems();
    abstract void onVisibleItems(List<AppInfo> dataList);

    /**
     * Replaces appEntries with a copy of dataList, then appends feature entries that are not in
     * it. The limit runs before the filter, so only the first maxRecent features are considered.
     * With maxRecent 3 and "junk.cleaner" already in dataList, only "game.center" and "theme" are
     * added, and newEntryCount becomes 2.
     */
    void mergeEntries(List<AppEntry2> dataList) {
        int maxRecent = AppConfig2.getInstance().drawerConfig.maxFeatureItems;
        this.appEntries.clear();
        this.appEntries.addAll(dataList);
        // Taken after the copy, so newEntryCount counts only the appended feature entries.
        int prevSize = this.appEntries.size();
        List<AppEntry2> list = this.appEntries;
        // Feature entries that are not already present, up to the configured limit
        Streams stream = Streams.of(featureEntries).limit(maxRecent).filter(new EntryFilter(this));
        List<AppEntry2> collect = new ArrayList<AppEntry2>();
        // Collecting before addAll means the filter checks against dataList alone.
        while (stream.iterator.hasNext()) {
            collect.add((AppEntry2) stream.iterator.next());
        }
        list.addAll(collect);
        this.newEntryCount = this.appEntries.size() - prevSize;
    }

    void refreshAdsEnabled(){
        this.adsEnabled = RemoteConfig.getBoolean(false, new String[]{"Application", "AppDrawerAdsEnabled"});
    }

    void setEntries(ArrayList<AppEntry2> entries) {
        // Compares references, so passing the same list instance again does not re-read the ads
        // flag.
        if (this.currentEntries != entries) {
            this.currentEntries = entries;
            this.refreshAdsEnabled();
        }
    }

    /**
     * False until setEntries has run at least once, even if nothing is visible yet.
     */
    public final boolean isShowingEmpty() {
        return (this.currentEntries != null) && this.visibleItems.isEmpty();
    }

    public final boolean hasEntries() {
        return this.currentEntries != null;
    }

    /**
     * Keeps the order of currentEntries. It needs setEntries to have run first, because it
     * iterates currentEntries directly; hasEntries tells whether that has happened.
     */
    final List<AppInfo> getCurrentItems() {
        ArrayList<AppInfo> mResultList = new ArrayList<AppInfo>();
        for (AppEntry2 aae : this.currentEntries) {
            AppInfo appInfo = this.entryByComponent.get(aae);
            if (appInfo != null) {
                mResultList.add(appInfo);
            }
        }
        return mResultList;
    }

    static void setAdSlot(int slot) {
        AdPreloader2.preload(slot, AdPlacement.APP_DRAWER);
    }

    /**
     * Like releaseLoaders, but it also releases any drawer and folder ads that are held.
     */
    final void releaseAds() {
        if (this.topAdLoader != null) {
            this.topAdLoader.cancel();
            this.topAdLoader = null;
        }
        if (this.searchAdLoader != null) {
            this.searchAdLoader.cancel();
            this.searchAdLoader = null;
        }
        if (this.drawerAd != null) {
            this.drawerAd.release();
            this.drawerAd = null;
        }
        if (this.folderAd != null) {
            this.folderAd.release();
            this.folderAd = null;
        }
    }

    /**
     * Only the first ad in the loaded list is shown. An empty result or a failure leaves
     * topAdShown false, which reportAdShown later records as not shown.
     */
    final void loadTopAd() {
        if (!this.adsEnabled) {
            return;
        }
        this.topAdLoader = AdPreloader2.createLoader(AdPlacement.APP_DRAWER);
        this.topAdLoader.load(new AdLoader.AdLoadListener() {
            @Override
            public final void onLoaded(List<NativeAd2> nativeAds) {
                if (nativeAds.isEmpty()) {
                    return;
                }
                topAdShown = true;
                showTopAd(nativeAds.get(0));
            }

            @Override
            public final void onFailed() {
            }
        });
    }

    protected abstract void showTopAd(NativeAd2 nativeAd);

    protected abstract void showSearchAd(NativeAd2 nativeAd);

    protected abstract String getAdSource();

    /**
     * While a search loader exists this returns early, so at most one search request runs until
     * releaseLoaders or releaseAds clears the field.
     */
    public final void loadSearchAd() {
        if (!this.adsEnabled) {
            return;
        }
        if (this.searchAdLoader != null) {
            return;
        }
        this.searchAdLoader = AdPreloader2.createLoader(AdPlacement.APP_DRAWER);
        this.searchAdLoader.load(new AdLoader.AdLoadListener() {
            @Override
            public final void onLoaded(List<NativeAd2> nativeAds) {
                if (nativeAds.isEmpty()) {
                    return;
                }
                searchAdShown = true;
                showSearchAd(nativeAds.get(0));
            }

            @Override
            public final void onFailed() {
            }
        });
        // Marks that a search ad was requested, so reportAdShown also logs its outcome, even when
        // no ad arrived.
        this.searchAdPending = true;
    }

    final void releaseLoaders() {
        if (this.topAdLoader != null) {
            this.topAdLoader.cancel();
            this.topAdLoader = null;
        }
        if (this.searchAdLoader != null) {
            this.searchAdLoader.cancel();
            this.searchAdLoader = null;
        }
    }

    /**
     * When ads are enabled, the top result is always recorded and the search result only if one
     * was requested. For example, if the top ad loaded and the search load came back empty, it
     * records true and then false, logs "AppDrawer_true" and "AppDrawer_false", and logs
     * "<source>=false". The flags reset even when ads are disabled.
     */
    final void reportAdShown() {
        if (this.adsEnabled) {
            AdConfig.recordShowResult(AdPlacement.APP_DRAWER, this.topAdShown);
            AnalyticsLogger.logEvent("AppDrawerAndFolderAdAnalysis", new String[]{"ad_show_from", "AppDrawer_" + this.topAdShown});
            if (this.searchAdPending) {
                AdConfig.recordShowResult(AdPlacement.APP_DRAWER, this.searchAdShown);
                AnalyticsLogger.logEvent("AppDrawerAndFolderAdAnalysis", new String[]{"ad_show_from", "AppDrawer_" + this.searchAdShown});
                AnalyticsLogger.logEvent("AppDrawer_Bottom_Ad_Analysis", new String[]{"Type", getAdSource() + "=" + this.searchAdShown});
            }
        }
        this.topAdShown = false;
        this.searchAdShown = false;
        this.searchAdPending = false;
    }
}
