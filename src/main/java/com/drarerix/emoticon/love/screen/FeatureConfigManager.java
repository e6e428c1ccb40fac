package com.drarerix.emoticon.love.screen;

/**
 * The holder of the app's listener to feature config changes, which FeatureConfigTask sets at
 * start-up (LauncherApplication$2). No file of the app reports such a change yet, so the listener
 * has nothing to answer.
 */
public final class FeatureConfigManager {
    private static final FeatureConfigManager INSTANCE = new FeatureConfigManager();

    public Listener listener;

    private FeatureConfigManager() {
    }

    public static FeatureConfigManager getInstance() {
        return INSTANCE;
    }

    /** The app's side of the feature config; no call is made on it. */
    public interface Listener {
    }
}
