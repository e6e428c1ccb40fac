package com.drarerix.emoticon.love.screen;

/**
 * Application configuration initialization task.
 * Sets up service configurations and callbacks.
 */
final class AppConfigInitializer implements Runnable {
    private final LauncherApplication app;

    AppConfigInitializer(LauncherApplication application) {
        this.app = application;
    }

    @Override
    public void run() {
        LauncherApplication application = this.app;

        // The config is filled in completely before the holder receives it.
        ModuleConfig.Builder builder = new ModuleConfig.Builder();
        builder.placement = AdPlacement.MAIN;
        builder.title = application.getResources().getString(R.string.ms);
        builder.iconResId = R.mipmap.ic_launcher;
        builder.installTime = FeatureFlags3.getInstallTime();
        // Always enabled, whatever the stored state.
        builder.enabled = true;
        builder.subtitle = application.getResources()
                     .getString(R.string.a9b);
        ModuleConfig serviceConfig = new ModuleConfig(builder);

        // The config is set before the callback, and both go on the shared holder instance.
        ServiceHolder.Builder.getInstance().setConfig(serviceConfig);
        ServiceHolder.Builder.getInstance().callback = new LauncherApplication$12(application);
        // Charging statistics reports back through a separate callback.
        ChargingStatistics.getInstance()
            .setCallback(new ChargingImproverCallback());
    }
}
