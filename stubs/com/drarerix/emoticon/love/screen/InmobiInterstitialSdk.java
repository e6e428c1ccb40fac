// Stand-in for the InMobi SDK's interstitials (an ad network's SDK, not rebuilt here; the first
// commit carries it under this name). Placement "1" is its test placement and gets a plain test
// interstitial, which shows and closes at once; every other placement gets no fill.
package com.drarerix.emoticon.love.screen;

import android.app.Application;

public final class InmobiInterstitialSdk extends InmobiBannerSdk {
    private static final InmobiInterstitialSdk INSTANCE = new InmobiInterstitialSdk();

    public interface ShowListener {
        void onShown();

        void onClicked();

        void onDismissed();
    }

    /** A loaded interstitial of the network. */
    public static final class Interstitial {
        private boolean used;

        public void show(ShowListener listener) {
            if (used) {
                return;
            }
            used = true;
            listener.onShown();
            listener.onDismissed();
        }
    }

    private InmobiInterstitialSdk() {
        super("InMobi Interstitial");
    }

    public static InmobiInterstitialSdk getInstance() {
        return INSTANCE;
    }

    public void requestInterstitial(String placementId, AdAdapterContract.Adapter adapter) {
        requestBanner(placementId, adapter);
    }

    public void unregisterInterstitial(String placementId, AdAdapterContract.Adapter adapter) {
        unregisterBanner(placementId, adapter);
    }

    @Override
    protected Object testAd(Application app) {
        return new Interstitial();
    }
}
