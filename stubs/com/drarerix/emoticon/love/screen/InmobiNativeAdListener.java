// Stand-in for the InMobi SDK's native ad listener (an ad network's SDK, not rebuilt here).
package com.drarerix.emoticon.love.screen;

public abstract class InmobiNativeAdListener {
    public void onAdLoadSucceeded(InmobiNativeAd ad) {
    }

    public void onAdLoadFailed(InmobiNativeAd ad, InmobiNativeError status) {
    }

    public void onAdImpressed(InmobiNativeAd ad) {
    }

    public void onAdClicked(InmobiNativeAd ad) {
    }
}
