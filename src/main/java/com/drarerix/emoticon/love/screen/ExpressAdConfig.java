package com.drarerix.emoticon.love.screen;

import java.util.Map;

/**
 * The vendor entry of every placement kind: a view-rendering config, so that banner,
 * interstitial and native adapters can all read their size and buttons from it.
 */
public class ExpressAdConfig extends AdViewFactory {
    public ExpressAdConfig(String placementName, String adType, Map<String, ?> spec) {
        super(placementName, adType, spec);
    }
}
