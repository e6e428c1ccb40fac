package com.drarerix.emoticon.love.screen;

import java.util.List;

/**
 * Loads and shows the interstitial of one feast placement (InterstitialAdManager2).
 */
public final class FeastAdLoader {
    public final int cpid;
    public final String placement;

    public FeastAdLoader(int cpid, String placement) {
        this.cpid = cpid;
        this.placement = placement;
    }

    public void load() {
        FeastEventTracker.getInstance(cpid).trackEvent("feast_ad_request", placement, null);
        InterstitialAdManager2.preload(1, placement);
    }

    /** Shows a ready interstitial; false when there is none. */
    public boolean show(final ValueCallback<Object> callback) {
        List<InterstitialAd2> ads = InterstitialAdManager2.fetchAds(placement);
        if (ads.isEmpty()) {
            return false;
        }
        InterstitialAd2 ad = ads.get(0);
        ad.listener = new InterstitialAd2.InterstitialListener() {
            @Override
            public void onClosed() {
                if (callback != null) {
                    callback.onResult("closed");
                }
            }

            @Override
            public void onShown() {
                FeastEventTracker.getInstance(cpid).trackEvent("feast_ad_show", placement, null);
            }

            @Override
            public void onClick() {
                FeastEventTracker.getInstance(cpid).trackEvent("feast_ad_click", placement, null);
            }

            @Override
            public void onClose() {
            }
        };
        ad.showAd();
        return true;
    }
}
