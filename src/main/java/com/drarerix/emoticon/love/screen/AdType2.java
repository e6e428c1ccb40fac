/*
 * Maps each ad kind to a fixed text label and back; fromValue needs an exact match and returns
 * null for any other label, including null.
 */
package com.drarerix.emoticon.love.screen;

public enum AdType2 {
    INTERSTITIAL("InterstitialAd"),
    REWARDED_VIDEO("RewardedVideo");

    private final String label;

    AdType2(String value) {
        label = value;
    }

    public static AdType2 fromValue(String label) {
        if (INTERSTITIAL.label.equals(label)) {
            return INTERSTITIAL;
        }
        if (REWARDED_VIDEO.label.equals(label)) {
            return REWARDED_VIDEO;
        }
        return null;
    }
}
