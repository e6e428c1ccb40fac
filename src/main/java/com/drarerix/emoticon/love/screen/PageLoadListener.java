/*
 * On each page load, records a feast_page_loaded event with network parameters from the stored
 * context. The event goes to the tracker keyed by the web view's cid.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

public final class PageLoadListener implements LoadListener {

    private final Context context;

    public PageLoadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onLoaded(FeastWebPage web, String url, String userAgent) {
        FeastEventTracker.getInstance(web.getWebView().cid).trackEvent(
                "feast_page_loaded",
                null,
                ReportParams.getNetworkParams(context)
        );
    }
}
