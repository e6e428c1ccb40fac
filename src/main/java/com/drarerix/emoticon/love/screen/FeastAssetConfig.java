package com.drarerix.emoticon.love.screen;

import java.util.Map;

/**
 * The content feed's bundled config, as FeastManager2 loads it from the app's assets (null when
 * the asset is missing).
 */
public final class FeastAssetConfig {
    public static volatile Map<String, Object> config;

    private FeastAssetConfig() {
    }
}
