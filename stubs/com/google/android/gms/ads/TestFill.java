// Stand-in for Google Mobile Ads (play-services-ads), an ad service that is not rebuilt here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * How the stand-in network answers a request: ad unit ids under Google's published sample
 * publisher ("ca-app-pub-3940256099942544/") get a plain test ad, every other id gets no fill
 * (error code 3, as the real SDK reports it). Answers arrive on the main thread, later.
 */
public final class TestFill {
    public static final String TEST_PUBLISHER = "ca-app-pub-3940256099942544/";
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private TestFill() {
    }

    static boolean fills(String adUnitId) {
        return adUnitId != null && adUnitId.startsWith(TEST_PUBLISHER);
    }

    /** Answers listener for adUnitId: loaded (test ad) or failed with no fill. */
    public static void answer(final String adUnitId, final AdListener listener, final Runnable onFill) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                } else if (fills(adUnitId)) {
                    if (onFill != null) onFill.run();
                    if (listener != null) listener.onAdLoaded();
                } else if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
