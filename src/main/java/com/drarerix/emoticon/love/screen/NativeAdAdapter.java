/*
 * Base adapter that places native ads into a three-column theme grid. Subclasses call
 * maybeInsertAd while binding theme cells. When the bound cell closes a row on the configured
 * schedule, it posts an InsertAdTask with a pending ad, or a LoadAdTask to fetch one for a later
 * slot. loadConfig must run before binding to set the switch, start row and step. releaseAds frees
 * shown ads and cancels loading. pendingAds, loadingCount and lastInsertPosition are shared with
 * the two task classes.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class NativeAdAdapter extends BindableAdapter<ValueTag, BaseCardView> {
   /**
    * Package-private so LoadAdTask can raise and lower it; slots are skipped once it reaches 3.
    */
   int loadingCount;
   /**
    * Number of theme rows between ads; it is the divisor in the schedule check.
    */
   protected int adStep = 1;
   private boolean adEnabled;
   AdLoader nativeAdLoader;
   private int maxItemIndex;
   protected int startIndex;
   private Handler handler = new Handler();
   /**
    * Last position checked. A slot qualifies only when binding moves past it, so scrolling back up
    * never adds ads again.
    */
   protected int lastInsertPosition = 0;
   private WeakReference<Context> contextRef;
   protected ArrayList<NativeAd2> pendingAds = new ArrayList<>();
   protected ArrayList<NativeAd2> shownAds = new ArrayList<>();

   final void maybeInsertAd(final int itemPosition) {
      this.maxItemIndex = Math.max(this.maxItemIndex, itemPosition);
      int adCount = 0;

      // Counts banner, more and ad items before this position; subtracting the count gives the
      // theme's own index.
      for (int i = 0; i < itemPosition; i++) {
         int type = this.getItemViewType(i);
         if (type != 0) {
            adCount++;
         }
      }

      // Themes are laid out three per row; an ad goes after the last theme of a row,
      // first at row startIndex and then every adStep rows.
      if (this.adEnabled
              && this.loadingCount < 3
              && itemPosition != this.getItemCount() - 1
              && this.lastInsertPosition < itemPosition
              && (itemPosition - adCount) / 3 + 2 >= this.startIndex
              && ((itemPosition - adCount) / 3 + 2 - this.startIndex) % this.adStep == 0
              && (itemPosition - adCount) % 3 == 2
              && this.getItemViewType(itemPosition + 1) != 3) {
         // Example: with startIndex 2, adStep 3 and one banner before position 3, the theme index
         // is 2, so (2/3)+2 = 2 and 2 % 3 == 2. An ad goes at position 4. The next qualifying
         // theme index is 11, in row 5.
         this.lastInsertPosition = itemPosition;

         // Expired ads are released and dropped before one is chosen; i is stepped back because
         // removal shifts the next ad into slot i.
         for (int i = 0; i < this.pendingAds.size(); i++) {
            final NativeAd2 ad = this.pendingAds.get(i);
            if (ad.isExpired()) {
               ad.release();
               this.pendingAds.remove(i);
               i--;
            }
         }

         // The ad goes right after the bound theme and leaves the pending queue as soon as it is
         // posted.
         if (!this.pendingAds.isEmpty()) {
            final NativeAd2 nativeAd = this.pendingAds.get(0);
            final int insertPos = this.lastInsertPosition + 1;
            this.handler.post(new InsertAdTask(NativeAdAdapter.this, insertPos, nativeAd));
            this.pendingAds.remove(0);
         } else {
            // This slot stays empty; the fetched ad waits in pendingAds for the next qualifying
            // slot.
            this.handler.post(new LoadAdTask(NativeAdAdapter.this));
         }
      } else {
         // Even without an ad the position is recorded, so the next check needs a later position.
         this.lastInsertPosition = itemPosition;
      }
   }

   public final void loadConfig() {
      this.adEnabled = WallpaperCatalog.getBoolean("customizeNativeAds", "Theme", "AdSwitch");
      // When the switch is off, startIndex and adStep keep their previous values.
      if (this.adEnabled) {
         this.startIndex = WallpaperCatalog.getInt(2, new String[]{"customizeNativeAds", "Theme", "StartIndex"});
         this.adStep = WallpaperCatalog.getInt(3, new String[]{"customizeNativeAds", "Theme", "AdStep"});
      }
   }

   /**
    * Records whether a theme-list ad was obtained; LoadAdTask passes false for an empty result or
    * a destroyed activity.
    */
   static void recordThemeAd(final boolean enabled) {
      AdConfig.setEnabled(AdPlacement.THEME_LIST, enabled);
      AnalyticsLogger.logEvent("ThemeAndWallpaperAdAnalysis", new String[]{"ad_show_from", "ThemeList_".concat(String.valueOf(enabled))});
   }

   public NativeAdAdapter(final Context context) {
      this.contextRef = new WeakReference<>(context);
   }

   /**
    * Returns null when no context is held, the referenced context has been collected, or no
    * activity is found. Otherwise the activity must be a CustomizeActivity, or the cast throws.
    */
   protected final CustomizeActivity getActivity() {
      CustomizeActivity activity;
      if (this.contextRef == null) {
         activity = null;
      } else {
         final Activity baseActivity = ActivityUtils.findActivity(this.contextRef.get());
         if (baseActivity == null) {
            activity = null;
         } else {
            activity = (CustomizeActivity) baseActivity;
         }
      }

      return activity;
   }

   /**
    * Shown ads are always released. Pending ads are released only once the activity is destroyed
    * or gone, so a reload keeps them for reuse.
    */
   public final void releaseAds() {
      // Cancels an in-flight load so its result cannot refill pendingAds after the release.
      if (this.nativeAdLoader != null) {
         this.nativeAdLoader.cancel();
      }

      Iterator<NativeAd2> it = this.shownAds.iterator();
      while (it.hasNext()) {
         NativeAd2 ad = it.next();
         if (ad != null) {
            ad.release();
         }
      }

      this.shownAds.clear();
      final CustomizeActivity activity = this.getActivity();
      if (activity == null || activity.destroyed) {
         it = this.pendingAds.iterator();

         while (it.hasNext()) {
            NativeAd2 ad = it.next();
            if (ad != null) {
               ad.release();
            }
         }

         this.pendingAds.clear();
      }
   }
}
