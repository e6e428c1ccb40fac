package com.drarerix.emoticon.love.screen;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

/**
 * A loaded DFP interstitial; it shows as an AdMob one.
 */
public final class DfpInterstitialAd extends AdmobInterstitialAd {
    public DfpInterstitialAd(AdConfig3 config, PublisherInterstitialAd interstitialAd) {
        super(config, interstitialAd);
    }
}
