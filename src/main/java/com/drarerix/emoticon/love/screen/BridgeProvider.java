package com.drarerix.emoticon.love.screen;

/**
 * Whether ads add their extra details to the event-logging events ("app" / "trident" /
 * "extraEnabled" in the ad config).
 */
public final class BridgeProvider {
    public boolean isEnabled() {
        return ConfigUtils.getBoolean(false, "app", "trident", "extraEnabled");
    }

    public static final class Holder {
        private static final BridgeProvider INSTANCE = new BridgeProvider();

        public static BridgeProvider getInstance() {
            return INSTANCE;
        }
    }
}
