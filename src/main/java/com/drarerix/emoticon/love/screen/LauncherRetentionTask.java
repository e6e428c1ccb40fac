package com.drarerix.emoticon.love.screen;

import java.util.concurrent.TimeUnit;

/**
 * Launcher retention check task.
 * Records usage once both the install time and the launcher start time
 * are more than six hours old.
 */
final class LauncherRetentionTask implements Runnable {
    private final LauncherApplication app;

    LauncherRetentionTask(LauncherApplication application) {
        this.app = application;
    }

    @Override
    public void run() {
        // Six hours is 21,600,000 ms.
        long sixHoursMillis = TimeUnit.HOURS.toMillis(6L);
        // The install check passes at exactly six hours.
        boolean installedForSixHours = System.currentTimeMillis() - FeatureFlags3.getInstallTime() >= sixHoursMillis;

        PrefsManager prefsManager = PrefsManager.getInstance(AppContext2.LAUNCHER);
        // A missing start time defaults to 0, which makes the elapsed time huge so this check
        // passes. The check is strict, unlike the install check.
        long launcherStartTime = prefsManager.getLong("pref_key_our_launcher_start_time", 0L);
        boolean launcherUsedForSixHours = System.currentTimeMillis() - launcherStartTime > sixHoursMillis;

        if (installedForSixHours && launcherUsedForSixHours) {
            LauncherUsageTracker.record(LauncherApplication.getContext(), 1);
        }
    }
}
