/*
 * Listens for interstitial ad events for a FullScreenAdController. Only the close event acts: it
 * releases the controller's current ad and stores the close time in milliseconds under a
 * preference key.
 */
package com.drarerix.emoticon.love.screen;

final class AdEventListener implements InterstitialAd2.InterstitialListener {
    final FullScreenAdController controller;

    AdEventListener(FullScreenAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAdDisplayed() {
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdClosed() {
        controller.ad.release();
        PrefsManager.getInstance().putLong("PREFS_KEY_FULL_SCREEN_AD_LAST_SHOW", System.currentTimeMillis());
    }

    @Override
    public final void onAdDisplayFailed() {
    }
}
