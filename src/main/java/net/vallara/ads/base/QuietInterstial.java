package net.vallara.ads.base;

import android.app.Activity;

/**
 * Interstitials shown while the app is in the background ("quiet"): the SDK opens them over a
 * BackgroundActivity, an empty see-through screen that closes when the ad is done.
 */
public final class QuietInterstial {
    private QuietInterstial() {
    }

    /** The empty see-through screen under a quiet interstitial (closed when it stops). */
    public static class BackgroundActivity extends Activity {
    }
}
