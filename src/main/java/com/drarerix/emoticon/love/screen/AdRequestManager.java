/*
 * Singleton front for rewarded ads that owns a RewardedAdStore and resolves per-placement sources
 * from it. It offers a synchronous main-thread fetch, posted preloads, fill counts and chance
 * logging. init registers a config listener once, so config changes refresh the store's cache on
 * the main handler. Unlike the native fetch, there is no standby top-up here, and fake ads are
 * FakeInterstitialAd instances.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdRequestManager {
    /**
     * Volatile so that the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile AdRequestManager instance;
    private boolean mInit;
    /**
     * The rewarded ad store. Sources, activity callbacks, cache refresh and
     * ActivatePlacementsTask's activation all reach it through this field.
     */
    RewardedAdStore mInterstitialAdCache = new RewardedAdStore();

    private AdRequestManager() {
        this.mInit = false;
    }

    /**
     * Each call returns a new loader.
     */
    public static RewardedAdLoader createLoader(String placementName) {
        return new RewardedAdLoader(placementName);
    }

    public final AdSource getSource(Context context, String placementName) {
        return this.mInterstitialAdCache.loadAd(context, placementName);
    }

    /**
     * The unlocked null check skips the lock once the instance exists; the second check inside the
     * lock stops two threads from each creating one.
     */
    public static AdRequestManager getInstance() {
        if (instance == null) {
            synchronized (AdRequestManager.class) {
                if (instance == null) {
                    instance = new AdRequestManager();
                }
            }
        }
        return instance;
    }

    public final void onActivityDestroyed(Activity activity) {
        onActivity(activity);
    }

    public final void onActivity(Activity activity) {
        this.mInterstitialAdCache.onActivity(activity);
    }

    /**
     * Keeps only the RewardAd instances, in order, and drops every other ad.
     */
    static List<RewardAd> toRewardAds(List<Ad> sources) {
        List<RewardAd> nativeAds = new ArrayList();
        for (Ad source : sources) {
            if (source instanceof RewardAd) {
                nativeAds.add((RewardAd) source);
            }
        }
        return nativeAds;
    }

    /**
     * Alias for preload with the same arguments.
     */
    public static void requestAds(int count, String placementName) {
        preload(count, placementName);
    }

    public static void preload(final int count, final String placementName) {
        SdkRuntime.post(new Runnable() {
            public final void run() {
                // Same checks as the native preload, but the bridge is asked to approve the
                // REWARDED type.
                if (count <= 0 || TextUtils.isEmpty(placementName)) {
                    AdLog.error("Parameter is not legal");
                } else if (AnalyticsBridge.BridgeHolder.getInstance().requestPreload(AdTypes.Type.REWARDED, count, placementName)) {
                    AdSource source = AdRequestManager.getInstance().getSource(AppContext3.getContext(), placementName);
                    if (source != null) {
                        source.prefetch(AppContext3.getContext(), count);
                    }
                }
            }
        });
    }

    /**
     * Records the expected chance on the ad, then logs rewarded_video_can_show with the ad's
     * placement params plus ad_chance.
     */
    public static void setChance(RewardAd ad, String adChance) {
        ad.expectedChance = adChance;
        Map<String, String> params = AdChanceReporter.buildPlacementParams(ad.getAdParams());
        params.put("ad_chance", adChance);
        AdLogEventManager.Holder.getInstance().logEvent("rewarded_video_can_show", params, ad.getEventExtras());
    }

    public static void logAdChance(String placementName) {
        AdChanceReporter.logAdChance(placementName, "rewardedvideoad");
    }

    /**
     * Returns 0 when the placement has no source; otherwise the source's own count.
     */
    public static int getFillCount(String placementName) {
        AdSource source = getInstance().getSource(AppContext3.getContext(), placementName);
        return source == null ? 0 : source.getFillCount();
    }

    public static List<RewardAd> fetch(String placementName) {
        // Starting at 1 makes all_fake return exactly one fake ad without loading anything.
        int fakeCount = 1;
        SdkRuntime.checkMainThread("fetch 方法只能在主线程中调用");
        List<RewardAd> ads = new ArrayList();
        if (!AnalyticsBridge.BridgeHolder.getInstance().isTestFlagOn("all_fake")) {
            if (AnalyticsBridge.BridgeHolder.getInstance().isTestFlagOn("all_no_fill")) {
                fakeCount = 0;
            } else {
                AdSource source = getInstance().getSource(AppContext3.getContext(), placementName);
                if (source != null) {
                    List<Ad> list = source.load(1, null, placementName);
                    AdCacheHolder.Holder.getInstance().cache(placementName, list);
                    ads.addAll(toRewardAds(list));
                }
                // With fake_when_no_fill, an empty fetch gives 1 - 0 = 1 fake ad, and one real ad
                // gives 0.
                fakeCount = AnalyticsBridge.BridgeHolder.getInstance().isTestFlagOn("fake_when_no_fill") ? 1 - ads.size() : 0;
            }
        }
        if (fakeCount > 0) {
            // The loop runs exactly once.
            for (int i = 0; i <= 0; i++) {
                ads.add(new FakeInterstitialAd(FakeAdConfig.parse(placementName)));
            }
        }
        return ads;
    }

    public static List<RewardAd> fetchAds(String placementName) {
        return fetch(placementName);
    }

    /**
     * Runs its body only on the first call; every later config change refreshes the rewarded cache
     * on the main handler.
     */
    public final synchronized void init() {
        if (!this.mInit) {
            AdLog.info("AcbAdsInit", "AcbRewardAdManager  init ");
            this.mInit = true;
            ConfigUtils.registerListener(new ConfigListener() {
                public final void onConfigChanged() {
                    SdkRuntime.Holder.getInstance().mainHandler.post(new Runnable() {
                        public final void run() {
                            AdRequestManager.this.mInterstitialAdCache.refreshCache();
                        }
                    });
                }
            });
            AdLog.info("AcbAdsInit", "AcbRewardAdManager  init  end");
        }
    }
}
