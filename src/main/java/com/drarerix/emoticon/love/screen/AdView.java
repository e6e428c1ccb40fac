package com.drarerix.emoticon.love.screen;

import java.util.Map;

/**
 * One vendor entry of a placement as its config reads it: applyConfig turns the entry's spec
 * (with the placement's AdSpec) into the vendor config (createLoader) that the adapter loads.
 */
public abstract class AdView {
    public AdConfig3 config;

    protected AdView(Map<String, ?> spec, String placementId, AdSpec adSpec) {
        applyConfig(spec, placementId, adSpec);
    }

    public abstract AdConfig3 createLoader(Map<String, ?> spec, String placementId, AdSpec adSpec);

    public void applyConfig(Map<String, ?> spec, String placementId, AdSpec adSpec) {
        config = createLoader(spec, placementId, adSpec);
    }
}
