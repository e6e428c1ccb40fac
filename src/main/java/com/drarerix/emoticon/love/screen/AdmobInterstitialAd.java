package com.drarerix.emoticon.love.screen;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * A loaded AdMob interstitial. Showing it opens the network's full-screen ad; its open, click and
 * close come back as shown, click and closed.
 */
public class AdmobInterstitialAd extends InterstitialAd2 {
    protected InterstitialAd interstitialAd;

    /** Set on the network's ad at show: the DFP adapter detaches its listeners on handing the ad over. */
    private final AdListener events = new AdListener() {
        @Override
        public void onAdOpened() {
            reportShown();
        }

        @Override
        public void onAdClicked() {
            handleClick();
        }

        @Override
        public void onAdClosed() {
            dismiss();
        }
    };

    public AdmobInterstitialAd(AdConfig3 config, InterstitialAd interstitialAd) {
        super(config);
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void load() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(events);
            interstitialAd.show();
        } else {
            AdChanceReporter.logAdShowFailed(getConfig());
        }
    }

    @Override
    protected void release() {
        super.release();
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
    }
}
