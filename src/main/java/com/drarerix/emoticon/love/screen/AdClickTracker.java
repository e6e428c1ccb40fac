/*
 * Stateless listener that logs an analytics event tagged with type WallpaperPreview each time an
 * ad is clicked; INSTANCE is its only instance.
 */
package com.drarerix.emoticon.love.screen;

public final class AdClickTracker implements AdController.OnAdClickListener {
    public static final AdController.OnAdClickListener INSTANCE = new AdClickTracker();

    private AdClickTracker() {
    }

    public final void onAdClicked() {
        AnalyticsLogger.logEvent("WallpaperThemeAds_Clicked_In_App", new String[]{"Type", "WallpaperPreview"});
    }
}
