package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;

import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.StaticNativeAd;

import java.util.List;

/**
 * A loaded MoPub native ad: its static assets fill the app's container; the shown container
 * goes to the network, which counts the impression and takes the clicks.
 */
public final class NativeAdWrapper extends NativeAd2 {
    private NativeAd nativeAd;
    private final StaticNativeAd assets;

    public NativeAdWrapper(AdConfig3 config, Context context, NativeAd nativeAd) {
        super(config);
        this.nativeAd = nativeAd;
        this.assets = (StaticNativeAd) nativeAd.getBaseNativeAd();
        nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
                AdLog.debug("MopubNative", "impression of " + getConfig());
            }

            @Override
            public void onClick(View view) {
                handleClick();
            }
        });
    }

    @Override
    public String getTitle() {
        return assets.getTitle();
    }

    @Override
    public String getSubtitle() {
        return assets.getText();
    }

    @Override
    public String getBody() {
        return assets.getText();
    }

    @Override
    public String getActionText() {
        return assets.getCallToAction();
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return assets.getMainImageUrl();
    }

    @Override
    public String getIconUrl() {
        return assets.getIconImageUrl();
    }

    @Override
    public void doRelease() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    protected boolean isRenderable(NativeAdContainer view) {
        return view.getAdTitleView() != null;
    }

    @Override
    protected void onRegisterView(View container, List<View> clickableViews) {
        if (nativeAd != null) {
            nativeAd.prepare(container);
            if (clickableViews != null) {
                for (View v : clickableViews) {
                    // The container keeps the network's click handler; the others pass their
                    // clicks on to it, so the network tracks them and reports each back.
                    if (v != container) v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            container.callOnClick();
                        }
                    });
                }
            }
        }
    }
}
