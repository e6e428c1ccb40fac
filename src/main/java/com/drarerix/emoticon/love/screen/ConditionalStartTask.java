package com.drarerix.emoticon.love.screen;

/**
 * Conditional background tasks
 */
final class ConditionalStartTask implements Runnable {
    private final LauncherApplication app;

    ConditionalStartTask(LauncherApplication application) {
        this.app = application;
    }

    @Override
    public void run() {
        // The gate is read at run time, so an off gate skips the start.
        if (FeatureGate.isEnabled()) {
            ClockTimeReceiver.register();
        }
    }
}
