/*
 * Base for full-screen ads whose subclasses supply load(); it turns show, click, close and dismiss
 * requests into listener callbacks and analytics events. A show is posted to the SDK runtime. For
 * interstitial or banner placements it records and reports the ad chance, and in every case it
 * then calls load(). handleClick later reuses that recorded chance in its click events. The
 * listener field is the only receiver of callbacks, and release() clears it, after which every
 * notification is skipped.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class InterstitialAd2 extends Ad2 {
  public InterstitialListener listener;

  public void showAd() {
    // Sends the chance already stored on the ad back through the same posted show path.
    showWithChance(chance);
  }

  public final void show(String adChance) {
    showWithChance(adChance);
  }

  @Override protected void release() {
    super.release();
    // With the listener nulled, later notifyClosed, reportShown, handleClick and close calls skip
    // their callbacks.
    listener = null;
  }

  /** Screens implement one of the names of each event; the others lead to it. */
  public interface InterstitialListener {
    /**
     * Without overrides, onClosed runs onAdClosed and then onAdDismissed, and a screen that
     * overrides any link stops the chain there. onClose is separate and has no chain.
     */
    default void onClosed() {
      onAdClosed();
    }

    default void onShown() {
      onAdShown();
    }

    default void onClick() {
      onAdClicked();
    }

    default void onClose() {
    }

    default void onAdClosed() {
      onAdDismissed();
    }

    default void onAdDismissed() {
    }

    default void onAdShown() {
      onAdDisplayed();
    }

    default void onAdDisplayed() {
    }

    default void onAdClicked() {
    }

    default void onAdLoaded() {
    }

    default void onAdError() {
    }

    default void onAdDisplayFailed() {
      onAdFailed();
    }

    default void onAdFailed() {
    }
  }

  /** The same listener, under the name some screens use. */
  public interface InterstitialAdListener extends InterstitialListener {
  }

  public InterstitialAd2(AdConfig3 config) {
    super(config);
  }

  public final String getAdChance() {
    return chance;
  }

  public abstract void load();

  public final void showWithChance(final String chance) {
    SdkRuntime.post(new Runnable() {
      @Override
      public void run() {
        // The trace opened here is stopped in finally, so it ends whether the show completes or
        // throws.
        String traceId = PerformanceTraceManager.startTraceWithAttribute("show_interstitial", "vendor", getConfig().vendor.name);
        try {
          canDismiss = true;
          String placement = getPlacement().name.toLowerCase(Locale.ENGLISH);
          // Only placements whose lowercased name ends in interstitial or banner record the chance
          // and report the show. For example, MainInterstitial qualifies, while RewardVideo goes
          // straight to load() and keeps the old chance.
          if (!TextUtils.isEmpty(placement) && (placement.endsWith("interstitial") || placement.endsWith("banner"))) {
            InterstitialAd2.this.chance = chance;
            Map<String, Object> params = new HashMap<>();
            params.put(getConfig().adTagKey, "");
            AnalyticsEvents.logEvent("lib_2", params);
            AnalyticsEvents.logEvent("lib_2", null);
            Map<String, String> eventParams = AdChanceReporter.buildPlacementParams(getConfig());
            eventParams.put("ad_chance", chance);
            AdChanceReporter.postEventRepeatedly("ad_show_success", eventParams, 1);
            AdLogEventManager.Holder.getInstance().logEvent("ad_show_success", eventParams, getEventExtras());
          }

          InterstitialAd2.this.load();
        } catch (Exception e) {
          try {
            // Errors go to the log manager, and a failure while reporting is swallowed so nothing
            // escapes the posted runnable.
            LogManager2.getInstance().report(e);
          } catch (Throwable t) {
            // intentionally ignored
          }
        } finally {
          PerformanceTraceManager.stopTrace(traceId);
        }
      }
    });
  }

  public final void dismiss() {
    // Notifies through onClosed, not onClose, so screens see the dismissal via the onAdClosed and
    // onAdDismissed chain.
    notifyClosed();
    finishDismiss();
  }

  public void onChanceChanged(String newChance) {}

  public final void notifyClosed() {
    if (listener != null) {
      listener.onClosed();
    }
  }

  protected final void reportShown() {
    if (listener != null) {
      listener.onShown();
    }
    // The impression event is posted even when no listener is attached.
    AdChanceReporter.postEventRepeatedly("ad_show_impression", AdChanceReporter.buildPlacementParams(getConfig()), 1);
  }

  public final void handleClick() {
    if (listener != null) {
      listener.onClick();
    }
    String placement = getPlacement().name.toLowerCase(Locale.ENGLISH);
    // Click events are sent only for interstitial or banner placements; any other placement just
    // notifies the listener.
    if (!TextUtils.isEmpty(placement) && (placement.endsWith("interstitial") || placement.endsWith("banner"))) {
      AdLog.info("AutopilotAdClick - " + placement);
      Map<String, Object> params = new HashMap<>();
      params.put(getConfig().adTagKey, "");
      AnalyticsEvents.logEvent("lib_3", params);
      AnalyticsEvents.logEvent("lib_3", null);
      Map<String, String> eventParams = AdChanceReporter.buildPlacementParams(getConfig());
      eventParams.put("ad_chance", chance);
      AdChanceReporter.postEventRepeatedly("ad_click", eventParams, 1);
      AdLogEventManager.Holder.getInstance().logEvent("ad_click", eventParams, getEventExtras());
      TaskRunner.post(new Runnable() {
        @Override
        public void run() {
          AutopilotLogger.logAdClick(AutopilotLogger.AdType.INTERSTITIAL, getPlacement().name);
        }
      }, "Autopilot");
    }
  }

  @Override public final boolean isSameAd(Object o) {
    return this == o;
  }

  /**
   * Unlike dismiss, this notifies through onClose, which has no default chain.
   */
  public final void close() {
    if (listener != null) {
      listener.onClose();
    }
    Map<String, String> eventParams = AdChanceReporter.buildPlacementParams(getConfig());
    AdChanceReporter.postEventRepeatedly("ad_close", eventParams, 1);
  }
}
