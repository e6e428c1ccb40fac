package com.drarerix.emoticon.love.screen;

import android.view.View;

import java.util.List;

/**
 * A loaded InMobi native ad: its texts and icon fill the app's container; showing it reports the
 * impression to the network, and clicks on the clickable views go through the network.
 */
public final class InmobiNativeAdHolder extends NativeAd2 {
    private InmobiNativeAd ad;

    public InmobiNativeAdHolder(AdConfig3 config, InmobiNativeAd ad) {
        super(config);
        this.ad = ad;
    }

    @Override
    public String getTitle() {
        return ad == null ? null : ad.getAdTitle();
    }

    @Override
    public String getSubtitle() {
        return getBody();
    }

    @Override
    public String getBody() {
        return ad == null ? null : ad.getAdDescription();
    }

    @Override
    public String getActionText() {
        return ad == null ? null : ad.getAdCtaText();
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return ad == null ? null : ad.getAdIconUrl();
    }

    @Override
    public void doRelease() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    @Override
    protected boolean isRenderable(NativeAdContainer view) {
        return view.getAdTitleView() != null && view.getAdActionView() != null;
    }

    @Override
    protected void onRegisterView(View container, List<View> clickableViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad != null) {
                    ad.reportAdClick();
                }
            }
        };
        if (clickableViews == null || clickableViews.isEmpty()) {
            container.setOnClickListener(click);
        } else {
            for (View v : clickableViews) {
                v.setOnClickListener(click);
            }
        }
        if (ad != null) {
            ad.reportImpression();
        }
    }

    /** The network counted the impression. */
    public void onImpression() {
        AdLog.debug("InmobiNative", "impression of " + getConfig());
    }

    /** The network took the click. */
    public void onClick() {
        handleClick();
    }
}
