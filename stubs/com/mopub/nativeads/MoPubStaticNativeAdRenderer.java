// Stand-in for the MoPub SDK (an ad network's SDK, not rebuilt here).
package com.mopub.nativeads;

public final class MoPubStaticNativeAdRenderer {
    public final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
