package com.drarerix.emoticon.love.screen;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * A loaded MoPub interstitial: showing it opens the network's full-screen ad, whose shown, click
 * and dismiss come back here.
 */
public final class InterstitialAdWrapper extends InterstitialAd2 {
    private MoPubInterstitial interstitial;

    public InterstitialAdWrapper(AdConfig3 config, MoPubInterstitial interstitial) {
        super(config);
        this.interstitial = interstitial;
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial i) {
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial i, MoPubErrorCode errorCode) {
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial i) {
                reportShown();
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial i) {
                handleClick();
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial i) {
                dismiss();
            }
        });
    }

    @Override
    public void load() {
        if (interstitial == null || !interstitial.show()) {
            AdChanceReporter.logAdShowFailed(getConfig());
        }
    }

    @Override
    protected void release() {
        super.release();
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
    }
}
