package com.drarerix.emoticon.love.screen;

import java.util.HashMap;
import java.util.Map;

/**
 * The vendor entry of the SDK's test ads (debug test modes "all_fake" and "fake_when_no_fill"):
 * a placement's test vendor, which no network serves.
 */
public final class FakeAdConfig {
    private FakeAdConfig() {
    }

    public static AdConfig3 parse(String placementName) {
        Map<String, Object> spec = new HashMap<>();
        spec.put("type", "GOLDENEYETEST");
        return new ExpressAdConfig(placementName, "test", spec);
    }
}
