package com.drarerix.emoticon.love.screen;

/**
 * Library initialization task.
 * Builds the reporting kit and initializes it.
 */
final class LibraryInitTask implements Runnable {
    private final LauncherApplication app;

    LibraryInitTask(LauncherApplication application) {
        this.app = application;
    }

    @Override
    public void run() {
        LauncherApplication application = this.app;

        Analytics2.Builder builder = new Analytics2.Builder();
        SdkKit[] kits = new SdkKit[1];

        // A core builder and a ready core are mutually exclusive, and mixing them throws.
        if (builder.coreBuilder != null) {
            if (builder.core != null) {
                throw new IllegalStateException("Must not use Deprecated methods delay(), disabled(), listener(), pinningInfoProvider() with core()");
            }
            LogManager2.Builder bigImageBuilder = builder.coreBuilder;
            // A negative delay is replaced with 1.0.
            if (bigImageBuilder.delay < 0.0F) {
                bigImageBuilder.delay = 1.0F;
            }
            builder.core = new LogManager2(bigImageBuilder.delay, bigImageBuilder.listener,
                    bigImageBuilder.pinningInfoProvider, bigImageBuilder.disabled);
        }

        // Missing kits get default instances before they are combined.
        if (builder.eventsKit == null) {
            builder.eventsKit = new EventsKit();
        }

        if (builder.distributionKit == null) {
            builder.distributionKit = new DistributionKit();
        }

        if (builder.core == null) {
            builder.core = new LogManager2();
        }

        kits[0] = new Analytics2(builder.eventsKit, builder.distributionKit, builder.core);
        ContextSource.init(application, kits);
        // This flag is set only after init returns, so it stays false if init throws.
        LauncherApplication.crashReportingInitialized = true;
    }
}
