package com.drarerix.emoticon.love.screen;

import java.util.Map;

/**
 * What a placement's config says about how its ads look, shared by all its vendor entries.
 */
public class AdSpec {
    public final String placementId;
    public final Map<String, ?> config;

    public AdSpec(String placementId, Map<String, ?> config) {
        this.placementId = placementId;
        this.config = config;
    }
}
