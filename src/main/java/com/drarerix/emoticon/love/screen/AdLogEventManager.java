/*
 * Funnels ad events into a single logger object, SdkInitializer2. The singleton's constructor
 * starts a background task that builds the logger and reads the sampling config. logEvent first
 * posts to the SdkRuntime handler, then runs its work through SdkUtils.execute. There it assembles
 * ad type, vendor, placement and a joined ad id from the param map, then picks one logger method
 * by event name. startedChances links ad_chance events to later click, show and can-show events,
 * for debug warnings only.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.vallara.AcbAdsProvider;

/**
 * 最终上报给 Trident 后台
 */
public final class AdLogEventManager {

    /**
     * Set by the constructor's background task; until that task runs it is null.
     */
    SdkInitializer2 tridentLogger;
    /**
     * True when this install falls inside the request sample; only request-family events depend on
     * it.
     */
    boolean sampled;
    float requestSamplingRate ;
    /**
     * Starts true and stays true until the config is read, so events handled before that are not
     * dropped by this flag.
     */
    boolean totalEnabled = true;
    // 已调用 logAdChance 上报过的广告机会
    Set<String> startedChances = new HashSet<>();

    private AdLogEventManager() {
        SdkUtils.execute(new Runnable() {
            @Override
            public void run() {
                tridentLogger = new SdkInitializer2(AppContext3.getContext());
                float sampling = AcbAdsProvider.getSampling();
                requestSamplingRate = ConfigUtils.getFloat("app", "trident", "requestSamplingRate");

                totalEnabled = ConfigUtils.getBoolean(true, "app", "trident", "totalEnabled");

                AdLog.info("tridentsampling", "sampling   " + sampling + "  configSampling  " + requestSamplingRate);
                // A configured rate outside [0, 1] falls back to 0.1.
                if (requestSamplingRate < 0 || requestSamplingRate > 1) {
                    requestSamplingRate = 0.1f;
                }
                float configSampling = requestSamplingRate;
                // With an SDK sampling value of 0.05 and a rate of 0.1, sampled is true; at 0.2 it
                // would be false.
                sampled = sampling < configSampling;
                SdkInitializer2.init(AppContext3.getApplication());

            }
        }, "AcbTridentLogEventManager");

    }

    public static final class Holder {
        /**
         * The instance, and with it the background config task, is created the first time Holder
         * is used.
         */
        private static final AdLogEventManager INSTANCE = new AdLogEventManager();

        public static AdLogEventManager getInstance() {
            return INSTANCE;
        }

    }

    /**
     * The caller's meta object, when given, is written to directly (acbadsversion, adapterversion,
     * sample_rate) and not copied. Event names outside the switch are dropped.
     */
    public final void logEvent(final String eventName, final Map<String, String> params, final JsonObject meta) {
        SdkRuntime.Holder.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                SdkUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        // With totalEnabled false, every event is discarded after the hop to the
                        // background task.
                        if (totalEnabled) {
                            JsonObject myjson = meta;
                            if (myjson == null) {
                                myjson = new JsonObject();
                            }
                            myjson.addProperty("acbadsversion", ConfigUtils.getVersion());

                            String type = params.get("ad_type");
                            String adchance = params.get("ad_chance");
                            String vendor = params.get("vendor");
                            String placement = params.get("placement_name");
                            String id0 = params.get("id0");
                            String id1 = params.get("id1");
                            String id2 = params.get("id2");
                            // The ad id is id0, plus "_id1" and "_id2" when those are non-empty,
                            // e.g. ids a and b give "a_b".
                            StringBuilder adid = new StringBuilder();
                            adid.append(id0);
                            if (!TextUtils.isEmpty(id1)) {
                                adid.append("_").append(id1);
                            }
                            if (!TextUtils.isEmpty(id2)) {
                                adid.append("_").append(id2);
                            }
                            String vendor_adtype = "";
                            // A vendor value such as "XBANNER" splits to "X_BANNER", and
                            // adapterversion appends that vendor's version, looked up in lower
                            // case.
                            if (!TextUtils.isEmpty(vendor)) {
                                Pair<String, String> type2vendor = AdapterClassLoader.splitAdType(vendor);
                                vendor_adtype = type2vendor.first + "_" + type2vendor.second;
                                myjson.addProperty("adapterversion", vendor_adtype + "_" + ConfigUtils.getVendorVersion(vendor.toLowerCase(Locale.ENGLISH)));
                            }
                            switch (eventName) {
                                case "adapter_request":
                                case "adapter_failed":
                                case "adapter_success":
                                case "strategy_cancel":
                                    // The four request-family events are sent only for sampled
                                    // installs and carry sample_rate; strategy_cancel goes to the
                                    // waterfall-cancel call and the other three go to
                                    // logAdRequest.
                                    if (sampled) {
                                        boolean iscancel = false;
                                        if ("strategy_cancel".equals(eventName)) {
                                            iscancel = true;
                                        }
                                        if (AdLog.isDebug()) {
                                            AdLog.debug("AcbTridentLogEventManager", "eventName ====>"
                                                    + eventName + "; placementType====>" + type + "; vendor====>" + vendor_adtype + "; placement====>" + placement + "; adid====>" + adid + "; meta====>" + myjson);
                                        }
                                        myjson.addProperty("sample_rate", requestSamplingRate);
                                        if (iscancel) {
                                            tridentLogger.logAdWaterfallCancel(type, vendor_adtype, placement, adid.toString(), myjson, null);
                                        } else {
                                            tridentLogger.logAdRequest(type, vendor_adtype, placement, adid.toString(), myjson, null);
                                        }
                                    }

                                    break;

                                case "ad_chance":
                                    if (AdLog.isDebug()) {
                                        AdLog.debug("AcbTridentLogEventManager", "eventName ====>"
                                                + eventName + "; placementType====>" + type + "; adChance====>" + adchance + "; meta====>" + myjson);
                                        // Chances are recorded only in debug builds, the same
                                        // builds where the checks below use them.
                                        startedChances.add(adchance);
                                    }
                                    tridentLogger.logAdChance(type, adchance, myjson, null);
                                    break;
                                case "ad_click":
                                    if (AdLog.isDebug()) {
                                        AdLog.debug("AcbTridentLogEventManager", "eventName ====>"
                                                + eventName + "; placementType====>" + type + "; vendor====>" + vendor_adtype + "; placement====>" + placement + "; adChance====>" + adchance + "; adid====>" + adid + "; meta====>" + myjson);
                                        // The warning fires only in debug builds, and only when
                                        // this chance was never recorded by an ad_chance event or
                                        // by logAdChance.
                                        if (!startedChances.contains(adchance)) {
                                            AdChanceReporter.reportAdChanceWarning("没有调用 logAdChance 或 logAdChanceStart / End 报告展示机会就点击了广告！Ad chance ==> " + adchance);
                                        }
                                    }
                                    tridentLogger.logAdClick(type, vendor_adtype, placement, adchance, adid.toString(), myjson, null);
                                    break;
                                case "ad_show_success":
                                    if (AdLog.isDebug()) {
                                        AdLog.debug("AcbTridentLogEventManager", "eventName ====>"
                                                + eventName + "; placementType====>" + type + "; vendor====>" + vendor_adtype + "; placement====>" + placement + "; adChance====>" + adchance + "; adid====>" + adid + "; meta====>" + myjson);
                                        if (!startedChances.contains(adchance)) {
                                            AdChanceReporter.reportAdChanceWarning("没有调用 logAdChance 或 logAdChanceStart / End 报告展示机会就展示了广告！Ad chance ==> " + adchance);
                                        }
                                    }
                                    tridentLogger.logAdShow(type, vendor_adtype, placement, adchance, adid.toString(), myjson, null);
                                    break;
                                case "rewarded_video_can_show":
                                    if (AdLog.isDebug()) {
                                        AdLog.debug("AcbTridentLogEventManager", "eventName ====>"
                                                + eventName + "; placementType====>" + type + "; adChance====>" + adchance + "; meta====>" + myjson);
                                        if (!startedChances.contains(adchance)) {
                                            AdChanceReporter.reportAdChanceWarning("没有调用 logAdChance 或 logAdChanceStart / End 报告展示机会，就调用 logAdCanShow(ad, \"AdChanceName\") Ad chance ==> " + adchance);
                                        }
                                    }
                                    tridentLogger.logAdCanShow(type, vendor_adtype, placement, adchance, adid.toString(), myjson, null);
                                    break;
                            }

                        }
                    }

                }, "AcbTridentLogEventManager");
            }

        });

    }


    /**
     * The consent flag is handed to SdkInitializer2 on a background task, so it takes effect after
     * this call returns.
     */
    public final void setLogEnabled(final boolean enabled) {
        SdkUtils.execute(new Runnable() {
            @Override
            public void run() {
                SdkInitializer2.setGdprConsent(enabled);
            }
        }, "AcbTridentLogEventManager");
    }


}
