// Stand-in for the MoPub SDK's native ad (an ad network's SDK, not rebuilt here): impressions and
// clicks go to its listener.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final BaseNativeAd baseNativeAd;
    private MoPubNativeEventListener listener;

    public NativeAd(BaseNativeAd baseNativeAd) {
        this.baseNativeAd = baseNativeAd;
    }

    public BaseNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener l) {
        listener = l;
    }

    /** The ad's view is shown: the network counts the impression and takes its clicks. */
    public void prepare(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        if (listener != null) {
            listener.onImpression(view);
        }
    }

    public void destroy() {
        listener = null;
    }
}
