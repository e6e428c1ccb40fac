package com.drarerix.emoticon.love.screen;

import android.content.Context;

/**
 * Stand-in for the fallback (house) interstitial ad network, which is not rebuilt here: it has no
 * ad to show and reports a failure.
 */
public class FallbackInterstitialAd {

    public interface InterstitialAdListener {
        void onAdClicked();

        void onAdDisplayed();

        void onAdClosed();

        void onAdFailed();
    }

    private InterstitialAdListener listener;

    public FallbackInterstitialAd(Context context) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void show(String placement) {
        if (listener != null) {
            listener.onAdFailed();
        }
    }
}
