/*
 * Logs one analytics click event with Type Search1; SearchAdapter installs it as the listener of
 * each new native ad it binds at view type 20.
 */
package com.drarerix.emoticon.love.screen;

final class AdClickedCallback implements NativeAd2.NativeAdListener {

    final SearchAdapter adapter;

    AdClickedCallback(SearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick() {
        AnalyticsLogger.logEvent("ThreeInOneAds_Clicked_In_App", new String[] {"Type", "Search1"});
    }
}
