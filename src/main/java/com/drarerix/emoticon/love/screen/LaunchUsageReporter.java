package com.drarerix.emoticon.love.screen;

/**
 * Report launcher usage days.
 * Categorizes usage duration into buckets for analytics.
 */
final class LaunchUsageReporter implements Runnable {
    private final LauncherApplication app;

    LaunchUsageReporter(LauncherApplication application) {
        this.app = application;
    }

    @Override
    public void run() {
        long firstInstallTime = FeatureFlags3.getInstallTime();
        // Integer division truncates, so 47 hours counts as 1 day. An install time in the future
        // gives a negative value, which falls into "leq 1 day".
        long usageDays = (System.currentTimeMillis() - firstInstallTime) / 1000L / 3600L / 24L;

        String[] eventParams = new String[2];
        eventParams[0] = "Use_Days";

        if (usageDays <= 1L) {
            eventParams[1] = "leq 1 day";
        } else if (usageDays <= 5L) {
            eventParams[1] = "leq 5 days";
        } else if (usageDays <= 10L) {
            eventParams[1] = "leq 10 days";
        } else if (usageDays > 70L) {
            eventParams[1] = "greater than 70 days";
        } else {
            // 10-day bucket
            String bucket = "leq " + ((usageDays + 9L) / 10L) * 10L + " days";
            eventParams[1] = bucket;
        }

        AnalyticsLogger.logEvent("Launcher_Main_Process_On_Create", eventParams);
    }
}
