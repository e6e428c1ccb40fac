// Stand-in for Google Mobile Ads (play-services-ads), an ad service that is not rebuilt here.
package com.google.android.gms.ads;

/** Callbacks of an ad request and of the ad's life. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
