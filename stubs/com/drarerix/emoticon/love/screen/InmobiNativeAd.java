// Stand-in for the InMobi SDK's native ad (an ad network's SDK, not rebuilt here). It answers as
// the network would for this device: placement TEST_PLACEMENT gets a plain test ad, every other
// placement no fill. Answers come on the main thread, later.
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InmobiNativeAd {
    public static final long TEST_PLACEMENT = 1L;

    private final long placementId;
    private InmobiNativeAdListener listener;
    public boolean autoLoad;
    private boolean loaded;

    public InmobiNativeAd(Context context, long placementId, InmobiNativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (placementId == TEST_PLACEMENT) {
                    loaded = true;
                    listener.onAdLoadSucceeded(InmobiNativeAd.this);
                } else {
                    listener.onAdLoadFailed(InmobiNativeAd.this, new InmobiNativeError("No fill"));
                }
            }
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public String getAdTitle() {
        return loaded ? "Test Ad" : null;
    }

    public String getAdDescription() {
        return loaded ? "A test ad of the InMobi stand-in" : null;
    }

    public String getAdCtaText() {
        return loaded ? "Install" : null;
    }

    public String getAdIconUrl() {
        return null;
    }

    public String getAdLandingPageUrl() {
        return null;
    }

    /** The ad was seen: the network counts an impression. */
    public void reportImpression() {
        if (listener != null && loaded) {
            listener.onAdImpressed(this);
        }
    }

    /** The user clicked the ad. */
    public void reportAdClick() {
        if (listener != null && loaded) {
            listener.onAdClicked(this);
        }
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
