package com.drarerix.emoticon.love.screen;

/**
 * The application's listener to feature config changes (FeatureConfigManager).
 */
final class LauncherApplication$2 implements FeatureConfigManager.Listener {
    private final LauncherApplication app;

    LauncherApplication$2(LauncherApplication app) {
        this.app = app;
    }
}
