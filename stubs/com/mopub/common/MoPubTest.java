// Stand-in for the MoPub SDK (an ad network's SDK, not rebuilt here).
package com.mopub.common;

/**
 * How the stand-in network answers: MoPub's published sample ad units get a plain test ad, every
 * other unit no fill.
 */
public final class MoPubTest {
    public static final String BANNER = "b195f8dd8ded45fe847ad89ed1d016da";
    public static final String INTERSTITIAL = "24534e1901884e398f1253216226017e";
    public static final String NATIVE = "11a17b188668469fb0412708c3d16813";

    private MoPubTest() {
    }

    public static boolean fills(String adUnitId) {
        return BANNER.equals(adUnitId) || INTERSTITIAL.equals(adUnitId) || NATIVE.equals(adUnitId);
    }
}
