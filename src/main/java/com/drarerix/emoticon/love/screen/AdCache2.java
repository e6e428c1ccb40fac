/*
 * Holds at most one interstitial ad and a timestamp. setAd destroys and detaches any previous ad
 * before storing the new one.
 */
package com.drarerix.emoticon.love.screen;

public final class AdCache2 {
    public InterstitialAd2 ad;
    public long timestamp;

    public AdCache2() {
    }

    public final void setAd(InterstitialAd2 interstitialAd) {
        InterstitialAd2 ad = this.ad;
        if (ad != null) {
            ad.destroy();
            ad.listener = null;
            this.ad = null;
        }
        this.ad = interstitialAd;
    }
}
