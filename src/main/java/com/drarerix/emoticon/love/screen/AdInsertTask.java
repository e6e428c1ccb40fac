/*
 * Posted by the adapter's bind step, this task tries to place one native ad into the theme list.
 * It first drops expired ads from the adapter's pending queue and then inserts the head of that
 * queue. Only when the queue is empty does it start a load for the theme-list placement and insert
 * the first returned ad. The adapter's pendingAdRequests counter limits further posts; it goes up
 * for each load and down on retry, never below 0.
 */
package com.drarerix.emoticon.love.screen;

import java.util.List;

final class AdInsertTask implements Runnable {
    private final ThemeListAdapter3 owner;

    AdInsertTask(ThemeListAdapter3 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ThemeListAdapter3 adapter = this.owner;

        for (int i = 0; i < adapter.pendingAds.size(); ++i) {
            if (adapter.pendingAds.get(i).isExpired()) {
                adapter.pendingAds.remove(i);
                // Step back so the element that shifted into slot i is checked too; with [expired,
                // expired, fresh], both expired ads are removed.
                --i;
            }
        }

        if (!adapter.pendingAds.isEmpty()) {
            NativeAd2 ad = adapter.pendingAds.get(0);
            adapter.insertAd(true, ad);
        } else {
            ++adapter.pendingAdRequests;
            adapter.adLoader = AdPreloader2.getLoader(AdPlacement.THEME_LIST);
            adapter.adLoader.load(new AdLoader.AdLoadListener() {
                @Override
                public final void onAdsLoaded(List<NativeAd2> ads) {
                    if (ads.isEmpty()) {
                        ThemeListAdapter3.logAdShown(false);
                    } else if (adapter.getThemeConfig().destroyed) {
                        ads.get(0).release();
                        ThemeListAdapter3.logAdShown(false);
                    } else {
                        ThemeListAdapter3.logAdShown(true);
                        NativeAd2 ad = ads.get(0);
                        adapter.insertAd(false, ad);
                        AnalyticsLogger.logEvent("WallpaperThemeAds_Shown", "Type", "ThemeList");
                    }

                }

                @Override
                public final void onAdLoadRetry() {
                    --adapter.pendingAdRequests;
                    if (adapter.pendingAdRequests < 0) {
                        adapter.pendingAdRequests = 0;
                    }

                }
            });
        }

    }
}
