package com.drarerix.emoticon.love.screen;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * A loaded DFP banner: its PublisherAdView is the view ExpressAdView shows; the view's opens
 * count as clicks and its impressions as shows.
 */
public final class DfpBannerAd extends ExpressAd {
    private PublisherAdView adView;

    public DfpBannerAd(AdConfig3 config, PublisherAdView adView) {
        super(config);
        this.adView = adView;
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                notifyClicked();
            }

            @Override
            public void onAdImpression() {
                notifyDisplayed();
            }
        });
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    protected void release() {
        super.release();
        if (adView != null) {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView.destroy();
            adView = null;
        }
    }
}
