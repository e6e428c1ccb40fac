/*
 * Base for rewarded-video ads whose subclasses supply load(); it relays show, click, close,
 * dismiss and reward events to one listener and to analytics. A show is posted to the SDK runtime,
 * records and reports the chance, warns when the chance differs from expectedChance, and then
 * calls load(). Reward amounts are drawn between the configured minimum and maximum.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;
import java.util.Random;

public abstract class RewardAd extends Ad2 {

  /**
   * showWithChance compares its chance with this value, and a mismatch only sends a warning.
   */
  public String expectedChance;

  public interface RewardListener {
    void onShown();
    void onClose();
    void onClick();
    void onReward(int num);
    void onDismiss();
  }

  public RewardAd.RewardListener listener;

  public RewardAd(AdConfig3 config) {
    super(config);
  }

  @Override protected void release() {
    super.release();
    listener = null;
  }

  /**
   * 随机选取一个奖励数量
   *
   * @return reward number between rewardMin and rewardMax
   */
  private int pickRewardAmount() {
    final int max = getConfig().rewardMax;
    final int min = getConfig().rewardMin;
    // There are max - min + 1 possible values: min 5 and max 10 give nextInt(6), so 0 to 5 plus 5,
    // which is 5 to 10. max must not be below min, or nextInt gets a non-positive bound and
    // throws.
    return max != min ? new Random().nextInt(max - min + 1) + min : max;
  }

  public final void showWithChance(final String chance) {
    SdkRuntime.post(new Runnable() {
      @Override
      public void run() {
        // The trace is stopped in finally. Exceptions are reported, and any failure while
        // reporting is swallowed.
        String traceId = PerformanceTraceManager.startTraceWithAttribute("show_reward", "vendor", getConfig().vendor.name);
        try {
          canDismiss = true;
          Map<String, String> eventParams = AdChanceReporter.buildPlacementParams(getConfig());
          RewardAd.this.chance = chance;
          eventParams.put("ad_chance", chance);
          AdChanceReporter.postEventRepeatedly("ad_show_success", eventParams, 1);
          AdLogEventManager.Holder.getInstance().logEvent("ad_show_success", eventParams, getEventExtras());
          // TextUtils.equals treats two nulls as equal, so a null chance with no expected chance
          // raises no warning.
          if (!TextUtils.equals(chance, expectedChance)) {
            AdChanceReporter.reportAdChanceWarning(
                    "对激励视频广告，请确保显示之前调用了 logAdCanShow(ad, \"AdChanceName\")！Ad chance ==> " + chance);
          }
          RewardAd.this.load();
        } catch (Exception e) {
          try {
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

  public final void handleClick() {
    String placement = getPlacement().name.toLowerCase(Locale.ENGLISH);
    // Unlike the interstitial class, here the placement only gates this log line; the click events
    // below are sent for every placement.
    if (!TextUtils.isEmpty(placement) && placement.contains("reward")) {
      AdLog.info("AutopilotAdClick - " + placement);
    }
    if (listener != null) {
      listener.onClick();
    }
    TaskRunner.post(new Runnable() {
      @Override
      public void run() {
        AutopilotLogger.logAdClick(AutopilotLogger.AdType.REWARDED_VIDEO, getPlacement().name);
      }
    }, "Autopilot");
    Map<String, String> eventParams = AdChanceReporter.buildPlacementParams(getConfig());
    eventParams.put("ad_chance", chance);
    AdChanceReporter.postEventRepeatedly("ad_click", eventParams, 1);
    AdLogEventManager.Holder.getInstance().logEvent("ad_click", eventParams, getEventExtras());
  }

  protected void onClose() {
    if (listener != null) {
      listener.onClose();
    }
    Map<String, String> eventParams = AdChanceReporter.buildPlacementParams(getConfig());
    AdChanceReporter.postEventRepeatedly("ad_close", eventParams, 1);
  }

  public final void dismiss() {
    if (listener != null) {
      listener.onDismiss();
    }
    finishDismiss();
  }

  /**
   * A reward amount is drawn only when a listener is attached, while the ad_reward event is posted
   * either way.
   */
  public final void grantReward() {
    if (listener != null) {
      listener.onReward(pickRewardAmount());
    }
    Map<String, String> eventParams = AdChanceReporter.buildPlacementParams(getConfig());
    AdChanceReporter.postEventRepeatedly("ad_reward", eventParams, 1);
  }

  @Override public final boolean isSameAd(Object o) {
    return this == o;
  }

  public abstract void load();
}
