package com.drarerix.emoticon.love.screen;

import java.util.Locale;
import java.util.Map;

/**
 * Whether a native ad shows its "Ad" corner: "adcorner_mode" of the placement's "policy" (as the
 * policy wants, always or never).
 */
public final class AdCornerConfig {
    public enum AdCornerMode {
        POLICY, ALLSHOW, ALLHIDE
    }

    public final AdCornerMode adCornerMode;

    public AdCornerConfig(Map<String, ?> policy) {
        AdCornerMode m;
        try {
            m = AdCornerMode.valueOf(ConfigReader.getString(policy, "policy", "adcorner_mode").toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException e) {
            m = AdCornerMode.POLICY;
        }
        adCornerMode = m;
    }
}
