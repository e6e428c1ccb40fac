/*
 * Native ad config that create builds only from a non-empty map; a null or empty map yields null.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Map;

public final class NativeAdConfig extends BaseAdConfig {
    /**
     * Private, so every instance has passed the emptiness check in create.
     */
    private NativeAdConfig(String adSourceKey, String placementName, Map<String, ?> config) {
        super(adSourceKey, placementName, config);
    }

    public static NativeAdConfig create(String adSourceKey, String placementName, Map<String, ?> config) {
        if (config == null || config.size() == 0) {
            return null;
        }
        return new NativeAdConfig(adSourceKey, placementName, config);
    }
}
