package com.drarerix.emoticon.love.screen;

import android.view.View;

/**
 * A loaded InMobi banner: the network's banner view, shown by ExpressAdView.
 */
public final class InmobiBannerHolder extends ExpressAd implements AdAdapterContract.AdHolder {
    private View banner;

    public InmobiBannerHolder(AdConfig3 config) {
        super(config);
    }

    @Override
    public void attach(Object networkAd) {
        banner = (View) networkAd;
    }

    @Override
    public View getView() {
        return banner;
    }

    @Override
    protected void release() {
        super.release();
        banner = null;
    }
}
