package com.drarerix.emoticon.love.screen;

import android.content.Context;

/**
 * The banner of a search list banner row (view type 40): an express ad view of its placement,
 * whose ad is loaded again on refresh().
 */
public class BannerInfo extends ExpressAdView {

    public BannerInfo(Context context, String placementName) {
        super(context, placementName);
    }

    public void refresh() {
        reload();
    }
}
