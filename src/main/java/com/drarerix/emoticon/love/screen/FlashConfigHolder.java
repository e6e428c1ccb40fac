package com.drarerix.emoticon.love.screen;

/** Keeps the screen flash settings that the app registered at start-up. */
public final class FlashConfigHolder {
    private static ScreenSettings config;

    private FlashConfigHolder() {
    }

    public static synchronized void register(ScreenSettings settings) {
        config = settings;
    }

    /** Throws when no settings were registered yet. */
    public static synchronized ScreenSettings getConfig() {
        if (config == null) {
            throw new IllegalStateException("Register the screen flash settings first");
        }
        return config;
    }
}
