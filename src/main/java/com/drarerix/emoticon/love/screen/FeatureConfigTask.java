package com.drarerix.emoticon.love.screen;

/**
 * Feature configuration task.
 */
final class FeatureConfigTask implements Runnable {
    private final LauncherApplication app;

    FeatureConfigTask(LauncherApplication application) {
        this.app = application;
    }

    @Override
    public void run() {
        LauncherApplication application = this.app;
        // This replaces any listener already on the shared manager, so the last assignment wins.
        FeatureConfigManager.getInstance().listener = new LauncherApplication$2(application);
    }
}
