/*
 * Runnable posted when an ad slot comes up with no ad ready. It bumps the adapter's in-flight
 * count, takes the theme-list loader and starts a load. On success the first ad is queued in
 * pendingAds for the next qualifying slot, or released if the activity is already destroyed. On
 * failure the count drops, floored at zero. Successful loads do not lower the count, so
 * maybeInsertAd stops requesting after three loads that did not fail.
 */
package com.drarerix.emoticon.love.screen;

import java.util.List;

final class LoadAdTask implements Runnable {
   private final NativeAdAdapter owner;

   @Override
   public final void run() {
      final NativeAdAdapter adapter = this.owner;
      adapter.loadingCount++;
      // Stored on the adapter so releaseAds can cancel the most recent load.
      adapter.nativeAdLoader = AdPreloader2.getLoader(AdPlacement.THEME_LIST);
      adapter.nativeAdLoader.load(new AdLoader.AdLoadListener() {
         @Override
         public final void onAdsLoaded(final List<NativeAd2> ads) {
            if (ads.isEmpty()) {
               NativeAdAdapter.recordThemeAd(false);
            } else if (adapter.getActivity().destroyed) {
               ads.get(0).release();
               NativeAdAdapter.recordThemeAd(false);
            } else {
               NativeAdAdapter.recordThemeAd(true);
               NativeAd2 ad = ads.get(0);
               // Queued rather than inserted: the slot that triggered this load has already been
               // passed, so the ad fills a later slot.
               adapter.pendingAds.add(ad);
               AnalyticsLogger.logEvent("WallpaperThemeAds_Shown", new String[]{"Type", "ThemeList"});
            }
         }

         @Override
         public final void onLoadFailed() {
            NativeAdAdapter adapter = LoadAdTask.this.owner;
            --adapter.loadingCount;
            if (adapter.loadingCount < 0) {
               adapter.loadingCount = 0;
            }
         }
      });
   }

   LoadAdTask(final NativeAdAdapter owner) {
      this.owner = owner;
   }
}
