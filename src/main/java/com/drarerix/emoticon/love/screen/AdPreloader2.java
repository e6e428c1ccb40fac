/*
 * Singleton front for native ads that keeps a NativeAdStore of per-placement configs and sources.
 * fetch takes ads synchronously on the main thread, tops up from the shared standby placement and
 * honours the all_fake, all_no_fill and fake_when_no_fill test flags. preload and
 * activatePlacements post their work onto the SDK runtime instead. init registers a config
 * listener once, so later config changes refresh the store on the main handler.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class AdPreloader2 {
    /**
     * Created lazily by getInstance while holding the class lock.
     */
    private static AdPreloader2 instance = null;
    private boolean mInit = false;
    /**
     * Configs and sources for every native placement; getSource, refresh, the activity callbacks
     * and activation all go through this store.
     */
    private NativeAdStore mStore = new NativeAdStore();

    /**
     * The config is resolved first, so an unknown placement passes a null config on to
     * obtainSource.
     */
    public final AdSource getSource(Context context, String placementName) {
        return this.mStore.obtainSource(context, this.mStore.getConfig(placementName));
    }

    private AdPreloader2() {
    }

    /**
     * Each call builds a new loader; nothing is cached here, and getLoader behaves the same way.
     */
    public static AdLoader createLoader(String placementName) {
        return new AdLoader(placementName);
    }

    public static AdLoader getLoader(String placementName) {
        return createLoader(placementName);
    }

    /**
     * Both the method and the inner block lock the class, so only one instance is ever created.
     */
    public static synchronized AdPreloader2 getInstance() {
        AdPreloader2 request;
        synchronized (AdPreloader2.class) {
            if (instance == null) {
                instance = new AdPreloader2();
            }
            request = instance;
        }
        return request;
    }

    public static List<NativeAd2> fetch(String placementName) {
        // fakeCount starts at 1 so that, with all_fake on, exactly one fake ad is returned and no
        // source is touched.
        int fakeCount = 1;
        SdkRuntime.checkMainThread("fetch 方法只能在主线程中调用");
        List<NativeAd2> ads = new ArrayList();
        if (!AnalyticsBridge.BridgeHolder.getInstance().isTestFlagOn("all_fake")) {
            if (AnalyticsBridge.BridgeHolder.getInstance().isTestFlagOn("all_no_fill")) {
                // With all_no_fill on, the result is an empty list.
                fakeCount = 0;
            } else {
                AdLog.warn(AdLoader.class.getSimpleName(), "Please use the \"fetch\" interface in caution");
                AdSource source = getInstance().getSource(AppContext3.getContext(), placementName);
                if (source != null) {
                    List<Ad> list = source.load(1, null, placementName);
                    // Only one ad is wanted, so remaing is 1 when the primary source returned
                    // nothing and 0 once it returned an ad.
                    int remaing = 1 - list.size();
                    // The standby placement is used only when this placement's strategy allows
                    // standby and the standby source exists.
                    if (remaing > 0 && source.config.strategy.allowStandby && getInstance().getStandbySource() != null) {
                        List<Ad> standbyAds = getInstance().getStandbySource().load(remaing, null, placementName);
                        if (source.config.fillEnabled) {
                            // Standby ads already in the list go back to the standby source
                            List<Ad> filledAds = new ArrayList();
                            for (Ad ad : standbyAds) {
                                if (NetworkUtils.containsAd(list, ad)) {
                                    filledAds.add(ad);
                                } else {
                                    list.add(ad);
                                }
                            }
                            getInstance().getStandbySource().recycle(filledAds);
                        } else {
                            // Without fill enabled, standby ads are appended without checking them
                            // against the primary ads.
                            list.addAll(standbyAds);
                        }
                    }
                    // The whole list is cached for the placement, including any ads that are not
                    // native, before it is filtered.
                    AdCacheHolder.Holder.getInstance().cache(placementName, list);
                    ads.addAll(toNativeAds(list));
                }
                // With fake_when_no_fill, an empty result gives 1 - 0 = 1, so one fake is added;
                // one real ad gives 1 - 1 = 0. Without the flag no fake is ever added.
                fakeCount = AnalyticsBridge.BridgeHolder.getInstance().isTestFlagOn("fake_when_no_fill") ? 1 - ads.size() : 0;
            }
        }
        if (fakeCount > 0) {
            // The loop body runs once, adding a single fake ad.
            for (int i = 0; i <= 0; i++) {
                ads.add(new GoldenEyeTestAd(FakeAdConfig.parse(placementName)));
            }
        }
        return ads;
    }

    /**
     * Keeps only the NativeAd2 instances, in their original order.
     */
    static List<NativeAd2> toNativeAds(List<Ad> sources) {
        List<NativeAd2> nativeAds = new ArrayList();
        for (Ad ad : sources) {
            if (ad instanceof NativeAd2) {
                nativeAds.add((NativeAd2) ad);
            }
        }
        return nativeAds;
    }

    public static void preload(final int count, final String placementName) {
        SdkRuntime.post(new Runnable() {
            public final void run() {
                // Invalid arguments are only logged. The bridge can also decline a NATIVE preload,
                // in which case no source is looked up.
                if (count <= 0 || TextUtils.isEmpty(placementName)) {
                    AdLog.error("Parameter is not legal");
                } else if (AnalyticsBridge.BridgeHolder.getInstance().requestPreload(AdTypes.Type.NATIVE, count, placementName)) {
                    AdSource source = AdPreloader2.getInstance().getSource(AppContext3.getContext(), placementName);
                    if (source != null) {
                        source.prefetch(AppContext3.getContext(), count);
                    }
                }
            }
        });
    }

    /**
     * mInit makes repeated calls do nothing, so the config listener is registered only once.
     */
    public final synchronized void init() {
        if (!this.mInit) {
            AdLog.info("AcbAdsInit", "AcbNativeAdManager  init ");
            this.mInit = true;
            ConfigUtils.registerListener(new ConfigListener() {
                public final void onConfigChanged() {
                    // The refresh is posted to the main handler, so the store always rebuilds on
                    // that thread, whichever thread reported the change.
                    SdkRuntime.Holder.getInstance().mainHandler.post(new Runnable() {
                        public final void run() {
                            AdPreloader2.this.mStore.refresh();
                        }
                    });
                }
            });
            AdLog.info("AcbAdsInit", "AcbNativeAdManager  init  end");
        }
    }

    public final void onActivityDestroyed(Activity activity) {
        onActivity(activity);
    }

    public final void onActivity(Activity activity) {
        this.mStore.onActivity(activity);
    }

    /**
     * Runs later on the SDK runtime: it ensures the app context and init, then activates the names
     * in the store and saves them under CONFIG_PLACEMENTS. Null or empty input only initializes.
     */
    public final void activatePlacements(final String... placementNames) {
        SdkRuntime.post(new Runnable() {
            public final void run() {
                AdLog.info("AcbAdsInit", "AcbNativeAdManager  activePlacementInProcess ");
                AdPreloader2 manager = AdPreloader2.getInstance();
                AppContext3.ensureInit();
                manager.init();
                if (placementNames != null && placementNames.length > 0) {
                    AdPreloader2.this.mStore.activatePlacements(placementNames);
                    ConfigUtils.put("CONFIG_PLACEMENTS", (Object) placementNames);
                }
                AdLog.info("AcbAdsInit", "AcbNativeAdManager  activePlacementInProcess end");
            }
        });
    }

    /**
     * Looked up like any other placement, under the fixed name AcbAdsNativeStandby, so callers
     * check the result for null before using it.
     */
    public final AdSource getStandbySource() {
        return getSource(AppContext3.getContext(), "AcbAdsNativeStandby");
    }
}
