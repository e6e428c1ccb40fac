package com.drarerix.emoticon.love.screen;

/**
 * Stand-in for a loaded interstitial ad of the ad network, which is not rebuilt here: the ad
 * manager never hands one out, so nothing is ever shown.
 */
public class LoadedInterstitialAd {

    public interface InterstitialListener {
        void onAdClicked();

        void onAdDisplayed();

        void onAdClosed();

        void onAdDisplayFailed();
    }

    public InterstitialListener listener;

    public void show(Object options) {
        if (listener != null) {
            listener.onAdDisplayFailed();
        }
    }

    public void release() {
        listener = null;
    }
}
