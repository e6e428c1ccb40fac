/*
 * Wraps a native ad as an entry in the app list. Binding fills a NativeAdContainer with the ad and
 * then sets the ad's showListener, whose callback logs two click analytics events.
 */
package com.drarerix.emoticon.love.screen;

import android.view.ViewGroup;

public final class AdAppEntry extends AppInfo {
    public NativeAd2 adData;

    public final void bindAdView(ViewGroup viewGroup) {
        // Binding does nothing unless an ad is present and the view is a NativeAdContainer.
        if (this.adData != null && (viewGroup instanceof NativeAdContainer)) {
            ((NativeAdContainer) viewGroup).fillAd(this.adData, null);
            this.adData.showListener = () -> {
                AnalyticsLogger.logEvent("ThreeInOneAds_Clicked_In_App", new String[]{"type", "AppDrawer"});
                AdHelper.logAdClick("AppDrawerFolder");
            };
        }
    }

    public AdAppEntry(NativeAd2 adData) {
        this.adData = adData;
    }
}
