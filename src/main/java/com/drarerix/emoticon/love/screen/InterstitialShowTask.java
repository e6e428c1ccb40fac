/*
 * Shows a prepared ad once the loading delay ends, if the launcher still exists, then records and
 * reports the show. On a destroyed launcher it destroys the ad and reports a miss instead.
 */
package com.drarerix.emoticon.love.screen;

final class InterstitialShowTask implements Runnable {
    private final InterstitialAdManager manager;
    private final Launcher activity;
    private final InterstitialAd2 ad;
    private final String placement;
    private final AdContainerView viewHolder;

    @Override
    public final void run() {
        final Launcher launcher = activity;
        final InterstitialAd2 ad_ = ad;
        final String gift_source = placement;
        final AdContainerView theAdContainerView = viewHolder;
        // On a destroyed launcher the ad is released and reported unshown, and the container is
        // not touched.
        if (!launcher.isDestroyed()) {
            ad_.showWithChance(null);
            InterstitialAdManager.recordAdShown(gift_source);
            InterstitialAdManager.reportAdShown(gift_source, true);
            // The container is removed 300 ms later, and only if the launcher is still alive at
            // that point.
            UiHandler.postDelayed(() -> InterstitialAdManager.closeAdIfAlive(launcher, theAdContainerView), 300L);
        } else {
            InterstitialAdManager.releaseAd(ad_);
            InterstitialAdManager.reportAdShown(gift_source, false);
        }
    }

    InterstitialShowTask(final InterstitialAdManager manager, final Launcher activity, final InterstitialAd2 ad, final String placement, final AdContainerView viewHolder) {
        this.manager = manager;
        this.activity = activity;
        this.ad = ad;
        this.placement = placement;
        this.viewHolder = viewHolder;
    }
}
