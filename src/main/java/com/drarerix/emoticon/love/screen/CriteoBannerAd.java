package com.drarerix.emoticon.love.screen;

import android.view.View;

/**
 * A loaded Criteo banner: the network's banner view, shown by ExpressAdView.
 */
public final class CriteoBannerAd extends ExpressAd {
    private CriteoBannerLoader loader;

    public CriteoBannerAd(AdConfig3 config, CriteoBannerLoader loader) {
        super(config);
        this.loader = loader;
    }

    @Override
    public View getView() {
        return loader == null ? null : loader.getBannerView();
    }

    @Override
    protected void release() {
        super.release();
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
    }
}
