/*
 * Translates internal ad lifecycle events into Firebase Analytics events, each carrying one key
 * and a single string value. reportEvent maps an event name to a fixed Firebase event name and
 * key, and builds the value from the parameter map, usually through buildAdSummary.
 * logFirebaseEvent checks the value against naming and length limits and applies the configured
 * analytics level. It then hands the event to dispatchEvent, which posts it to the SDK handler. An
 * event that fails the checks is replaced by an "AcbAds_ErrorEvent" that carries the truncated raw
 * data.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AnalyticsEventLogger {
    /**
     * Compiled lazily on the first isValidEvent call; it matches any character outside letters,
     * digits and underscore.
     */
    private static Pattern invalidNamePattern = null;
    /**
     * Compiled lazily; it matches a first character that is not an ASCII letter, and it is only
     * applied to key names.
     */
    private static Pattern invalidStartPattern = null;
    /**
     * Event names that isCustomEvent treats as reserved, so isValidEvent rejects them.
     */
    private static final String[] reservedEventNames = {"ad_activeview", "ad_click", "ad_exposure", "ad_impression",
            "ad_query", "adunit_exposure", "app_clear_data", "app_uninstall", "app_update", "error", "first_open",
            "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground", "notification_open", "notification_receive",
            "os_update", "screen_view", "session_start", "user_engagement"};

    /**
     * Each recognised name logs exactly one Firebase event, except "ad_show_success", which logs
     * two; unrecognised names fall to the default branch and log nothing.
     */
    public static void reportEvent(String eventName, Map<String, String> params) {
        switch (eventName) {
            case "ad_load":
                logFirebaseEvent("AcbAds_AppLoadAd", "load",
                        buildAdSummary(params));
                break;
            case "ad_load_cancel":
                logFirebaseEvent("AcbAds_AppLoadAd", "cancel",
                        buildAdSummary(params));
                break;
            case "ad_load_success":
                logFirebaseEvent("AcbAds_AppLoadAdFinished", "load_success",
                        buildAdSummary(params));
                break;
            case "ad_load_failed":
                logFirebaseEvent("AcbAds_AppLoadAdFinished", "failed", buildAdSummary(params));
                break;
            case "ad_preload":
                logFirebaseEvent("AcbAds_AppLoadAd", "preload", buildAdSummary(params));
                break;


            case "ad_fetch":
                logFirebaseEvent("AcbAds_AppLoadAd", "fetch", buildAdSummary(params));
                break;
            case "ad_fetch_success":
                logFirebaseEvent("AcbAds_AppLoadAd", "fetch_success", buildAdSummary(params));
                break;
            case "ad_fetch_failed":
                logFirebaseEvent("AcbAds_AppLoadAd", "fetch_failed", buildAdSummary(params));
                break;

            // Logs the standard summary under key "show", then a second value under "ad_chance"
            // made of the ad_chance parameter, the vendor type and the id hash tail, joined with
            // "$&".
            case "ad_show_success":
                logFirebaseEvent("AcbAds_Info_Impression", "show", buildAdSummary(params));
                StringBuilder sb = new StringBuilder();
                String adChanceStr = params.get("ad_chance");
                String vendorName = params.get("vendor");
                String keyType = KeyHasher.hash(buildIdKey(params));
                Map<?, ?> vendorTypes = ConfigUtils.getVendorTypes();
                sb.append(adChanceStr);
                // Vendor names are lowercased before the lookup; an unknown vendor is reported as
                // a test event and replaced by the "other" type.
                if (!TextUtils.isEmpty(vendorName) && vendorTypes != null) {
                    if (vendorTypes.containsKey(vendorName.toLowerCase(Locale.ENGLISH))) {
                        sb.append("$&").append(vendorTypes.get(vendorName.toLowerCase(Locale.ENGLISH)));
                    } else {
                        logFirebaseEvent("AcbAds_FirebaseTest", "vendorType", vendorName.toLowerCase(Locale.ENGLISH));
                        sb.append("$&").append(vendorTypes.get("other"));
                    }
                }
                // Only the last 10 characters of the hashed id key are kept, for example
                // "...0123456789" becomes "0123456789".
                if (!TextUtils.isEmpty(keyType)) {
                    int len = keyType.length();
                    sb.append("$&").append(keyType.substring(len - 10, len));
                }

                String adChance = sb.toString();
                // Values are truncated to 100 characters so they stay within the value limit that
                // isValidEvent enforces.
                if (adChance.length() > 100) {
                    adChance = adChance.substring(0, 100);
                }
                logFirebaseEvent("AcbAds_Info_Impression", "ad_chance", adChance);
                break;
            case "ad_show_failed":
                logFirebaseEvent("AcbAds_AppShowAd", "show_failed",
                        buildAdSummary(params));
                break;
            case "ad_show_impression":
                logFirebaseEvent("AcbAds_Info_Impression", "thirdparty",
                        buildAdSummary(params));
                break;
            case "ad_click":
                logFirebaseEvent("AcbAds_AppShowAd", "click",
                        buildAdSummary(params));
                break;
            case "ad_close":
                logFirebaseEvent("AcbAds_AppShowAd", "close", buildAdSummary(params));
                break;
            case "ad_reward":
                logFirebaseEvent("AcbAds_AppShowAd", "reward", buildAdSummary(params));
                break;
            // This is the only case that does not use buildAdSummary; its value is just the
            // placement name and strategy type, joined by joinValues.
            case "strategy_start":
                logFirebaseEvent("AcbAds_StrategyRequest",
                        "strategy_start",
                        joinValues(params, Arrays.asList(new String[]{"placement_name", "strategy_type"})));
                break;
            case "strategy_success":
                logFirebaseEvent("AcbAds_StrategyRequest", "strategy_success", buildAdSummary(params));
                break;
            case "strategy_failed":
                logFirebaseEvent("AcbAds_StrategyRequest", "strategy_failed", buildAdSummary(params));
                break;
            case "strategy_cancel":
                logFirebaseEvent("AcbAds_StrategyRequest", "strategy_cancel", buildAdSummary(params));
                break;
            case "strategy_ad_loaded":
                logFirebaseEvent("AcbAds_StrategyRequest", "strategy_ad_loaded", buildAdSummary(params));
                break;
            case "ad_discard":
                logFirebaseEvent("AcbAds_StrategyRequest", "discard_ad", buildAdSummary(params));
                break;

            // Adapter
            case "adapter_request":
                logFirebaseEvent("AcbAds_AdapterRequest", "request", buildAdSummary(params));
                break;
            case "adapter_failed":
                logFirebaseEvent("AcbAds_AdapterRequest", "failed", buildAdSummary(params));
                break;
            case "adapter_cancel":
                logFirebaseEvent("AcbAds_AdapterRequest", "cancel", buildAdSummary(params));
                break;
            case "adapter_success":
                logFirebaseEvent("AcbAds_AdapterRequest", "request_success", buildAdSummary(params));
                break;

            // bid
            case "bid":
                logFirebaseEvent("AcbAds_AdapterRequest", "bid", buildAdSummary(params));
                break;
            case "bid_success":
                logFirebaseEvent("AcbAds_AdapterRequest", "bid_success", buildAdSummary(params));
                break;
            case "bid_failed":
                logFirebaseEvent("AcbAds_AdapterRequest", "bid_failed", buildAdSummary(params));
                break;

            default:

                break;
        }
    }


    /**
     * The event is posted to the SDK handler, and AnalyticsBridge.instance is checked again when
     * the task runs, because it can change between posting and running.
     */
    private static void dispatchEvent(final String eventName, final Bundle bundle) {
        SdkRuntime.Holder.get().handler.post(new Runnable() {
            @Override
            public void run() {
                if (AnalyticsBridge.instance != null) {
                    AnalyticsBridge.instance.logEvent(eventName, bundle);
                }
            }
        });
    }

    /**
     * Builds a "$&"-separated value in a fixed field order: placement, vendor type, id hash tail,
     * reason, reason description, elapsed time, ui tag, round. Empty fields are skipped, so
     * positions are not fixed, and if the placement is empty the result starts with "$&".
     */
    private static String buildAdSummary(Map<String, String> eventParams) {
        StringBuilder builder = new StringBuilder();

        String placement = eventParams.get("placement_name");
        String vendorName = eventParams.get("vendor");
        String keyType = KeyHasher.hash(buildIdKey(eventParams));
        String reason = eventParams.get("reason");
        String reasonDescription = eventParams.get("reason_description");
        String elapsedTime = eventParams.get("elapsed_time");
        String facePlacement = eventParams.get("ui_tag");
        String index = eventParams.get("current_round");

        // The placement is capped at 30 characters to leave room for the other fields within the
        // 100-character total.
        if (!TextUtils.isEmpty(placement)) {
            builder.append(placement.length() >= 30 ? placement.substring(0, 30) : placement);
        }

        Map<?, ?> vendorTypes = ConfigUtils.getVendorTypes();
        if (!TextUtils.isEmpty(vendorName) && vendorTypes != null) {
            // 这里要将vendor 所有的字母小写
            if (vendorTypes.containsKey(vendorName.toLowerCase(Locale.ENGLISH))) {
                // 优先有特定表意的类型
                builder.append("$&" + vendorTypes.get(vendorName.toLowerCase(Locale.ENGLISH)));
            } else {
                // An unmapped vendor is recorded through a separate test event so that it can be
                // noticed, while the summary itself falls back to the "other" type.
                logFirebaseEvent("AcbAds_FirebaseTest", "vendorType", vendorName.toLowerCase(Locale.ENGLISH));
                builder.append("$&" + vendorTypes.get("other"));
            }
        }

        if (!TextUtils.isEmpty(keyType)) {
            int len = keyType.length();
            builder.append("$&" + keyType.substring(len - 10, len));
        }

        if (!TextUtils.isEmpty(reason)) {
            builder.append("$&" + reason);
        }

        if (!TextUtils.isEmpty(reasonDescription)) {
            builder.append("$&" + reasonDescription);
        }

        if (!TextUtils.isEmpty(elapsedTime)) {
            builder.append("$&" + elapsedTime);
        }

        // A ui tag that matches the placement, ignoring case, is written as "0" instead of
        // repeating the name; for example placement "Home" with ui_tag "home" gives "$&0".
        if (!TextUtils.isEmpty(facePlacement)) {
            if (facePlacement.equalsIgnoreCase(placement)) {
                builder.append("$&0");
            } else {
                builder.append("$&" + facePlacement);
            }
        }

        if (!TextUtils.isEmpty(index)) {
            builder.append("$&" + index);
        }

        // The result is cut at 100 characters, so any trailing fields such as the round can be
        // lost on long summaries.
        String adSummaryContent = builder.toString();
        if (adSummaryContent.length() > 100) {
            adSummaryContent = adSummaryContent.substring(0, 100);
        }

        return adSummaryContent;
    }

    /**
     * A separator is added only when something has already been written and the key is present.
     * For keys [placement_name, strategy_type], the map {placement_name:"Home", strategy_type:"A"}
     * gives "Home$&A", and a map with only strategy_type "A" gives "A".
     */
    private static String joinValues(Map<String, String> params, List<String> keys) {
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            if (builder.length() != 0) {
                builder.append(!params.containsKey(key) ? "" : "$&");
            }

            builder.append(!params.containsKey(key) ? "" : params.get(key));
        }
        return builder.toString();
    }

    /**
     * Nothing is logged at all while AnalyticsBridge.instance is null, not even the error event.
     */
    @SuppressLint({"MissingPermission"})
    public static void logFirebaseEvent(String eventName, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        if (AnalyticsBridge.instance != null) {
            if (isValidEvent(eventName, key, value)) {


                // flurry 参数对应配置
                switch (ConfigUtils.getString("info", new String[]{"app", "firebaseAnalyticsLevel"})) {
                    // The level comes from app.firebaseAnalyticsLevel, with "info" as the default.
                    // "debug" dispatches every valid event, and "none" only writes it to the local
                    // log.
                    case "debug":
                        AdLog.logWithTag("flurryModify_firebase", "eventName ====>" + eventName + "; keyName====>" + key + "; value====>" + value);
                        dispatchEvent(eventName, bundle);
                        break;
                    case "none":
                        AdLog.logWithTag("flurryModify_firebase", "eventName ====>" + eventName + "; keyName====>" + key + "; value====>" + value);
                        break;
                    // Any other level, including the default "info", dispatches only events whose
                    // name starts with "AcbAds_Info_"; every other event is dropped silently.
                    default:
                        if (eventName.startsWith("AcbAds_Info_")) {
                            AdLog.logWithTag("flurryModify_firebase", "eventName ====>" + eventName + "; keyName====>" + key + "; value====>" + value);
                            dispatchEvent(eventName, bundle);
                        }
                        break;
                }


            } else {
                // An invalid event is still reported, whatever the level: the name, key and value
                // are concatenated, cut to 100 characters, and sent under "error_event".
                String data = eventName + key + value;
                if (data.length() > 100) {
                    data = data.substring(0, 100);
                }

                Bundle bd = new Bundle();
                bd.putString("error_event", data);
                dispatchEvent("AcbAds_ErrorEvent", bd);

                AdLog.logWithTag("flurryModify_firebase", "this data is exceed firebase limit");
            }
        }
    }

    /**
     * Returns false only when the name exactly matches an entry in reservedEventNames; the match
     * is case-sensitive.
     */
    private static boolean isCustomEvent(String str) {
        for (int i = 0; i < reservedEventNames.length; i++) {
            if (str.equals(reservedEventNames[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Joins the non-empty id0, id1 and id2 with "_", where each separator belongs to the id after
     * it. For example ids "a", "b", "c" give "a_b_c", and an empty id0 with id1 "b" gives "_b".
     */
    private static String buildIdKey(Map<String, String> paramMap) {
        StringBuilder builder = new StringBuilder().append(TextUtils.isEmpty(paramMap.get("id0")) ? "" : paramMap.get("id0"))
                .append(TextUtils.isEmpty(paramMap.get("id1")) ? "" : "_")
                .append(TextUtils.isEmpty(paramMap.get("id1")) ? "" : paramMap.get("id1"))
                .append(TextUtils.isEmpty(paramMap.get("id2")) ? "" : "_");
        return builder.append(TextUtils.isEmpty(paramMap.get("id2")) ? "" : paramMap.get("id2")).toString();
    }

    // Checks the event against Firebase naming limits; debug builds report violations as errors
    private static boolean isValidEvent(String eventName, String keyName, String value) {
        // In debug builds each AssertionError thrown below is a Throwable, so the catch block
        // handles it: it records the error, logs it and returns false, just as the release path
        // does.
        try {
            if (invalidNamePattern == null) {
                invalidNamePattern = Pattern.compile("[^0-9a-zA-Z_]");
            }
            if (invalidStartPattern == null) {
                invalidStartPattern = Pattern.compile("^[^a-zA-Z]");
            }
            // All three matchers are created up front; find() is called only on the branches that
            // reach them.
            Matcher matcher = invalidNamePattern.matcher(eventName);
            Matcher matcher2 = invalidNamePattern.matcher(keyName);
            Matcher matcher3 = invalidStartPattern.matcher(keyName);
            if (AdLog.isDebug()) {
                if (eventName.length() > 40) {
                    throw new AssertionError("firebase event name is > 40 character");
                } else if (keyName.length() > 40) {
                    throw new AssertionError("firebase key name is > 40 character");
                } else if (value.length() > 100) {
                    throw new AssertionError("firebase value is > 100 character");
                } else if (eventName.startsWith("FixBaseX") || eventName.startsWith("GoGeLyz") || eventName.startsWith("GAI")) {
                    throw new AssertionError("firebase event name is begin with FixBaseX or GoGeLyz or GAI");
                } else if (!isCustomEvent(eventName)) {
                    throw new AssertionError("firebase event name is user google event " + eventName);
                } else if (matcher3.find()) {
                    throw new AssertionError("firebase key name is not english letter");
                } else if (matcher.find() || matcher2.find()) {
                    throw new AssertionError("firebase event or key name is 0-9 or a-z or A-Z or _");
                }
            } else if (eventName.length() > 40) {
                // Release builds check the limits in this order: event name up to 40 characters,
                // key up to 40, value up to 100, then blocked prefixes, reserved names, the key's
                // first letter and the allowed characters.
                return false;
            } else {
                if (keyName.length() > 40) {
                    return false;
                }
                if (value.length() > 100) {
                    return false;
                }
                if (eventName.startsWith("FixBaseX") || eventName.startsWith("GoGeLyz") || eventName.startsWith("GAI")) {
                    return false;
                }
                if (!isCustomEvent(eventName)) {
                    return false;
                }
                if (matcher3.find()) {
                    return false;
                }
                if (matcher.find() || matcher2.find()) {
                    return false;
                }
            }
        } catch (Throwable th) {
            // The recording call is wrapped in its own try so that a failure inside it cannot
            // escape, which keeps the method's result at false.
            try {
                LogManager2.getInstance().record(th);
            } catch (Throwable th2) {
            }
            AdLog.logError("PatternSyntaxException : " + th);
            return false;
        }
        return true;
    }
}
