/*
 * Maps a vendor-plus-ad-type name such as "XNATIVE" to an adapter class. splitAdType cuts off a
 * known ad-type suffix to leave the vendor prefix. loadAdapterClass builds a class name from the
 * title-cased prefix and an adapter suffix from a table, caches it per trimmed name, then loads it
 * by reflection. The split is also used by AdLogEventManager to label vendors.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;
import android.util.Pair;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class AdapterClassLoader {
    /**
     * Holds only names whose split succeeded; unmatched names are split again on every call.
     */
    private static final Map<String, String> vendorClassCache;
    private static final Map<String, String> adapterSuffixes;

    static {
        vendorClassCache = new HashMap<>();
        // Keys match every suffix splitAdType can return, so a non-empty split always finds an
        // adapter suffix.
        adapterSuffixes = new HashMap<>();
        adapterSuffixes.put("NATIVE", "NativeAdapter");
        adapterSuffixes.put("BIDNATIVE", "bidNativeAdapter");
        adapterSuffixes.put("INTERSTITIAL", "InterstitialAdapter");
        adapterSuffixes.put("BIDINTERSTITIAL", "bidInterstitialAdapter");
        adapterSuffixes.put("EXPRESS", "ExpressAdapter");
        adapterSuffixes.put("NATIVEBANNER", "nativeBannerAdapter");
        adapterSuffixes.put("BANNER", "BannerAdapter");
        adapterSuffixes.put("BIDBANNER", "bidBannerAdapter");
        adapterSuffixes.put("REWARDEDVIDEO", "RewardedVideoAdapter");
        adapterSuffixes.put("BIDREWARDEDVIDEO", "bidRewardedVideoAdapter");
        adapterSuffixes.put("BIDNATIVEBANNER", "bidNativeBannerAdapter");
        adapterSuffixes.put("SPLASH", "SplashAd");
    }

    /**
     * The class name is net.vallara.ads.adadapter.<Pkg>.<Pkg>, e.g. "VENDORNATIVE" gives Pkg
     * "VendorNativeAdapter". Empty, null or unrecognised names, and any load failure, return null.
     */
    public static Class<?> loadAdapterClass(String adTypeName) {
        if (AdLog.isDebug()) {
            AdLog.log("AcbClassLoader classForVendorType begin  " + adTypeName);
        }
        Class<?> clazz = null;
        try {
            if (!TextUtils.isEmpty(adTypeName)) {
                adTypeName = adTypeName.trim();
                // Trimming first means " XNATIVE" and "XNATIVE" share one cache entry.
                String className = vendorClassCache.get(adTypeName);

                if (TextUtils.isEmpty(className)) {
                    Pair<String, String> type2adType = splitAdType(adTypeName);
                    if (!TextUtils.isEmpty(type2adType.first)
                            && !TextUtils.isEmpty(type2adType.second)) {
                        // Only the first character keeps its case, so "VENDOR" becomes "Vendor",
                        // and a one-letter prefix stays as it is.
                        String typePrefix = type2adType.first.substring(0, 1) + type2adType.first.substring(1).toLowerCase(Locale.ENGLISH);
                        String adTypeSuffix = adapterSuffixes.get(type2adType.second);
                        String adapterPackageName = typePrefix + adTypeSuffix;

                        if (!TextUtils.isEmpty(adapterPackageName)) {
                            className = "net.vallara.ads.adadapter." + adapterPackageName + "." + adapterPackageName;
                            vendorClassCache.put(adTypeName, className);
                        }
                    } else {
                        // A name with no known suffix, or with an empty vendor part such as
                        // "NATIVE" alone, ends here with no class.
                        className = "";
                    }

                }

                if (!TextUtils.isEmpty(className)) {
                    // A cached name whose class is absent throws here each time it is tried, so
                    // the cache does not stop repeated load attempts.
                    clazz = Class.forName(className);
                }
            }

            return clazz;
        } catch (Throwable tr) {
            try {
                LogManager2.getInstance().report(tr);
                return null;
            } catch (Throwable ignored) {
                return null;
            }
        }
    }

    /**
     * Longer suffixes are tested before shorter ones that end the same way, so "XBIDNATIVEBANNER"
     * splits to ("X", "BIDNATIVEBANNER") and not to ("XBID", "NATIVEBANNER"). Matching is
     * case-sensitive, an unmatched name gives ("", ""), and a null name throws
     * NullPointerException.
     */
    public static Pair<String, String> splitAdType(String adTypeName) {
        return adTypeName.endsWith("SPLASH") ? new Pair<>(adTypeName.substring(0, adTypeName.length() - "SPLASH".length()), "SPLASH")
                : adTypeName.endsWith("BIDNATIVEBANNER") ? new Pair<>(adTypeName.substring(0, adTypeName.length() - "BIDNATIVEBANNER".length()), "BIDNATIVEBANNER")
                : adTypeName.endsWith("NATIVEBANNER") ? new Pair<>(adTypeName.substring(0, adTypeName.length() - "NATIVEBANNER".length()), "NATIVEBANNER")
                : adTypeName.endsWith("BIDNATIVE") ? new Pair<>(adTypeName.substring(0, adTypeName.length() - "BIDNATIVE".length()), "BIDNATIVE")
                : adTypeName.endsWith("BIDINTERSTITIAL") ? new Pair<>(adTypeName.substring(0, adTypeName.length() - "BIDINTERSTITIAL".length()), "BIDINTERSTITIAL")
                : adTypeName.endsWith("BIDREWARDEDVIDEO") ? new Pair<>(adTypeName.substring(0, adTypeName.length() - "BIDREWARDEDVIDEO".length()), "BIDREWARDEDVIDEO")
                : adTypeName.endsWith("BIDBANNER") ? new Pair<>(adTypeName.substring(0, adTypeName.length() - "BIDBANNER".length()), "BIDBANNER")
                : adTypeName.endsWith("NATIVE") ? new Pair<>(adTypeName.substring(0, adTypeName.length() - "NATIVE".length()), "NATIVE")
                : adTypeName.endsWith("BANNER") ? new Pair<>(adTypeName.substring(0, adTypeName.length() - "BANNER".length()), "BANNER")
                : adTypeName.endsWith("INTERSTITIAL") ? new Pair<>(adTypeName.substring(0, adTypeName.length() - "INTERSTITIAL".length()), "INTERSTITIAL")
                : adTypeName.endsWith("REWARDEDVIDEO") ? new Pair<>(adTypeName.substring(0, adTypeName.length() - "REWARDEDVIDEO".length()), "REWARDEDVIDEO")
                : adTypeName.endsWith("EXPRESS") ? new Pair<>(adTypeName.substring(0, adTypeName.length() - "EXPRESS".length()), "EXPRESS")
                : new Pair<>("", "");
    }
}
