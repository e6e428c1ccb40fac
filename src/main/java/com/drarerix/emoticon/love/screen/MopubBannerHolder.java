package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * A loaded MoPub banner: the network's view, shown by ExpressAdView; its clicks are reported.
 */
public final class MopubBannerHolder extends ExpressAd {
    private MoPubView view;

    public MopubBannerHolder(AdConfig3 config, MoPubView view) {
        super(config);
        this.view = view;
        view.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                notifyClicked();
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
            }
        });
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    protected void release() {
        super.release();
        if (view != null) {
            view.destroy();
            view = null;
        }
    }
}
