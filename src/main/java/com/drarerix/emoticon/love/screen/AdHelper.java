/*
 * Gives static helpers for ad code. They check whether an ad comes from Facebook, start preloading
 * the native, topic and interstitial placements, and fetch the first interstitial for a placement.
 * Clicks are logged as analytics events split by new and old users.
 */
package com.drarerix.emoticon.love.screen;

import java.util.List;

public class AdHelper {
    private static final String TAG = AdHelper.class.getSimpleName();

    public static boolean isFacebookAd(Ad2 ad) {
        if (ad == null) {
            return false;
        } else {
            // The check ignores case, so a source named "FacebookNative" counts.
            return ad.getAdModel().source.name.toLowerCase().startsWith("facebook");
        }
    }

    public static void registerPushSchedules() {
        AdPreloader2.preload(1, AdPlacement.NATIVE);

        PushTopicManager.setLimit(1, AdPlacement.TOPIC);

        InterstitialAdManager2.preload(1, AdPlacement.INTERSTITIAL);
    }

    public static InterstitialAd2 findFirstAd(String placement) {
        List<InterstitialAd2> ads = InterstitialAdManager2.fetchAds(placement);
        // Returns null rather than throwing when no ads are ready.
        return ads.isEmpty() ? null : ads.get(0);
    }

    public static void logAdClick(final String placement) {
        if (BitmapUtils.isNewUser()) {
            AnalyticsLogger.logEvent("New_User_" + placement + "_Ad_Clicked", true);
        } else {
            AnalyticsLogger.logEvent("Old_User_" + placement + "_Ad_Clicked", true);
        }
    }

    public static ExpressAdView.ExpressAdViewListener createClickAction(final String placement) {
        return new ExpressAdView.ExpressAdViewListener() {
            @Override
            public final void onAdShown() {

            }

            @Override
            public final void onAdClicked() {
                // Any placement containing "Search" is logged as "SixInOne", so "SearchBar" for an
                // old user gives "Old_User_SixInOne_Ad_Clicked".
                if (placement.contains("Search")) {
                    AdHelper.logAdClick("SixInOne");
                } else {
                    AdHelper.logAdClick(placement);
                }
            }
        };
    }
}
