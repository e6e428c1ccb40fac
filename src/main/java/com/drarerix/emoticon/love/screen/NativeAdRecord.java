package com.drarerix.emoticon.love.screen;

import java.util.Map;

/**
 * The config of one placement of a kind that the stores keep (e.g. "rewardedAds").
 */
public final class NativeAdRecord extends BaseAdConfig {
    private NativeAdRecord(String placementName, String adType, Map<String, ?> cfg) {
        super(placementName, adType, cfg);
    }

    /** The placement's record, or null when it has no config. */
    public static NativeAdRecord create(String adType, String placementName, Map<String, ?> cfg) {
        return cfg == null || cfg.isEmpty() ? null : new NativeAdRecord(placementName, adType, cfg);
    }
}
