/*
 * Reports ad chances and ad lifecycle counts to analytics. Chance events go both to a
 * Firebase-style logger and to AdLogEventManager, with params keyed ad_type and ad_chance, or
 * placement_name, vendor, ad_type and id0 to id2 for placements, which are the keys that manager
 * reads back. Repeated events are posted to the SdkRuntime handler, and stored ad counts live in
 * AdsCountStore under "AdsCount_" plus the placement name. The duration helpers turn milliseconds
 * into bucket labels.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告机会报告器
 */
public final class AdChanceReporter {

    private static Map<String, AdChanceRecord> pendingChances    = new HashMap<>();
    private static final String                TIPS_PLEASE_PAIR_ = "请确保 logAdChanceStart、logAdChanceEnd 成对调用！AD Chance => ";

    /**
     * 刷新广告机会
     */
    public static void flushAdChances() {
        // Any record still pending here is treated as a chance that was started but never ended.
        // Each one raises a pairing warning and is still logged with its age, e.g. a record made
        // 1500 ms ago logs "name$&1500" and chance_duration 1500.
        if (!pendingChances.isEmpty()) {
            for (Map.Entry<String, AdChanceRecord> entry : pendingChances.entrySet()) {
                if (entry.getValue() != null) {
                    String chance = entry.getKey();
                    AdChanceRecord record = entry.getValue();
                    long duration = System.currentTimeMillis() - record.startTime;
                    reportAdChanceWarning(TIPS_PLEASE_PAIR_ + chance);
                    AnalyticsEventLogger.logFirebaseEvent("AcbAds_AdChance", "ad_chance", chance + "$&" + duration);
                    AdLogEventManager manager = AdLogEventManager.Holder.getInstance();
                    Map<String, String> params = buildChanceParams(record);
                    JsonObject meta = new JsonObject();
                    meta.addProperty("chance_duration", duration);
                    manager.logEvent("ad_chance", params, meta);
                }
            }
            // The map is emptied even for null-valued entries, so each pending chance is flushed
            // at most once.
            pendingChances.clear();
        }
    }

    public static void reportAdChanceWarning(String chance) {
        showDebugToast(chance);
        AdWarningLogger.log(chance, AdWarningLogger.Type.AD_CHANCE_WARNING);
    }

    public static Map<String, String> buildPlacementParams(AdConfig3 adPlacementConfig) {
        Map<String, String> params = new HashMap<>();
        params.put("placement_name", adPlacementConfig.placementName);
        params.put("vendor", adPlacementConfig.vendor.name);
        params.put("ad_type", adPlacementConfig.adType.name);
        putAdIds(params, adPlacementConfig.adIds);
        return params;
    }

    public static void updateAdsCount(BaseAdConfig adPlacementConfig, int adsCount) {
        String placementName = "AdsCount_" + adPlacementConfig.placementName;
        int cacheAdsCount = AdsCountStore.getInstance().get(placementName);
        // The store is written only when the count differs, so an unchanged count costs no write
        // and no log line.
        if (cacheAdsCount != adsCount) {
            AdLog.log("AcbAdPlacementController_AdsCount", "Count changed: " + cacheAdsCount + " to " + adsCount);
            AdsCountStore.getInstance().put(placementName, adsCount);
        }
    }

    public static void reportDeadAds(BaseAdConfig adPlacementConfig) {
        String placementName = "AdsCount_" + adPlacementConfig.placementName;
        Integer adsCount = AdsCountStore.getInstance().get(placementName);
        // A stored count of 3 posts three ad_discard events with reason "dead", then resets the
        // count to 0 so the same ads are not discarded again.
        if (adsCount != 0) {
            AdLog.log("AcbAdPlacementController_AdsCount", "Dead Ads: " + adsCount);
            Map<String, String> params = new HashMap<>();
            params.put("placement_name", adPlacementConfig.placementName);
            params.put("reason", "dead");
            postEventRepeatedly("ad_discard", params, adsCount);
            AdsCountStore.getInstance().put(placementName, 0);
        }
    }

    /**
     * 上报 ad_show_failed 事件，事件在 handler 中异步上报
     *
     * @param adPlacementConfig 广告配置
     */
    public static void logAdShowFailed(AdConfig3 adPlacementConfig) {
        postEventRepeatedly("ad_show_failed", buildPlacementParams(adPlacementConfig), 1);
    }

    /**
     * The loop runs later on the SdkRuntime handler, and AnalyticsBridge.INSTANCE is checked on
     * each pass, so with it unset nothing is reported. A count of 0 or below reports nothing.
     */
    public static void postEventRepeatedly(final String event, final Map<String, String> attribute, final int count) {
        SdkRuntime
                .Holder.getInstance()
                .handler
                .post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < count; i++) {
                            if (AnalyticsBridge.INSTANCE != null) {
                                AnalyticsEventLogger.reportEvent(event, attribute);
                            }
                        }
                    }
                });
    }

    static void logDebug(String tips) {
        showDebugToast(tips);
    }

    private static void showDebugToast(String tips) {
        // The toast uses the application context from AppContext3, and the same text is also
        // written to the AdLog trace.
        Toast.makeText(AppContext3.getContext(), tips, Toast.LENGTH_SHORT).show();
        AdLog.trace(tips);
    }

    private static Map<String, String> buildChanceParams(AdChanceRecord adChanceRecord) {
        Map<String, String> params = new HashMap<>();
        params.put("ad_type", adChanceRecord.adType);
        params.put("ad_chance", adChanceRecord.chance);
        return params;
    }

    /**
     * 1200 ms becomes 1.2 s, which falls in half-second buckets as "1.0-1.5s"; 10 s or more gives
     * "10.0s-".
     */
    public static String toTinyDurationBucket(long durationInMills) {
        return bucketize(durationInMills / 1000.0f, 10, 0.5f);
    }

    /**
     * 5000 ms is 5.0 s, which lands in the 2-second bucket "4.0-6.0s"; values of 30 s or more fall
     * past the range.
     */
    public static String toShortDurationBucket(long durationInMills) {
        return bucketize(durationInMills / 1000.0f, 30, 2);
    }

    public static String toDurationBucket(long durationInMills) {
        return bucketize(durationInMills / 1000.0f, 60, 2);
    }

    /**
     * 分桶算法
     *
     * @return format: min-maxs（min<=value<max），超出范围时为 distributionRange + "s-"
     */
    private static String bucketize(double value, double distributionRange, double gap) {
        double min;
        double max;
        // Buckets are half-open [min, max), stepped by gap from 0 until min reaches the range. A
        // negative value matches no bucket and gets the overflow label, and the numbers print as
        // doubles, e.g. "2.0-4.0s".
        for (min = 0, max = 0 + gap; min < distributionRange; min += gap, max += gap) {
            if (min <= value && value < max) {
                return min + "-" + max + "s";
            }
        }

        return distributionRange + "s-";
    }

    public static void logAdChance(final String chance, final String adType) {
        SdkRuntime.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsBridge.Initializer.init();
                // Debug builds read the system property debug.goldeneye.testmode, and only these
                // three values turn on the extra toast.
                String[] testMode = {"all_fake", "fake_when_no_fill", "all_no_fill"};
                boolean testModeEnable = false;
                if (AdLog.isDebug()) {
                    String goldeneyeTestMode = SdkUtils.getProperty("debug.goldeneye.testmode", "");
                    for (String mode : testMode) {
                        if (TextUtils.equals(mode, goldeneyeTestMode)) {
                            testModeEnable = true;
                            break;
                        }
                    }
                }

                if (testModeEnable) {
                    logDebug("logAdChance AD Chance => " + chance);
                }
                // Adding the chance to startedChances keeps later ad_click and ad_show_success
                // events for it from raising a missing-chance warning in debug builds.
                SdkRuntime.Holder.getInstance().handler.post(new AddStartedChanceRunnable(AdLogEventManager.Holder.getInstance(), chance));
                AnalyticsEventLogger.logFirebaseEvent("AcbAds_AdChance", "ad_chance", chance);
                // Meta is null here, so logEvent builds a fresh JSON object for it.
                AdLogEventManager.Holder.getInstance().logEvent("ad_chance", buildChanceParams(new AdChanceRecord(chance, adType)), null);
            }
        });
    }

    private static void putAdIds(Map<String, String> params, String[] adIds) {
        // A null or empty array still yields id0, as "defaultId", so the ad id string built in
        // AdLogEventManager never starts from a missing key.
        if (adIds != null && adIds.length > 0) {
            for (int i = 0; i < adIds.length; i++) {
                // Only the keys id0, id1 and id2 are ever written; every index from 2 up writes
                // adIds[2] under id2.
                if (i == 0) {
                    params.put("id0", adIds[0]);
                } else if (i == 1) {
                    params.put("id1", adIds[1]);
                } else {
                    params.put("id2", adIds[2]);
                }
            }
        } else {
            // No id0
            params.put("id0", "defaultId");
        }
    }
}
