/*
 * An Occasion that decides once, at construction, whether to show the pending call alert when the
 * user returns to the screen. It measures the time since the stored call idle moment, logs it to
 * the tracker, and sets alertShown according to the idle settings. trigger then shows the alert
 * through CallIdleController.
 */
package com.drarerix.emoticon.love.screen;

import android.os.SystemClock;

public final class CallIdleRule implements Occasion {

    private boolean alertShown;

    public CallIdleRule() {
        PrefsManager prefs = PrefsManager.getInstance(SettingsStore.DEFAULT_NAME);
        // With no stored time, the default Long.MAX_VALUE makes the difference negative, so the
        // branch below is skipped and nothing triggers.
        long idleTimeMs = SystemClock.elapsedRealtime() - prefs.getLong("PREFS_KEY_CALL_IDLE_TIME", Long.MAX_VALUE);
        long idleSeconds;
        CallAssistantSettings.IdleAlertSettings idleState = CallIdleController.getInstance().getConfig().getIdleState();
        CallAssistantSettings.EventTracker tracker = CallIdleController.getInstance().getConfig().getTracker();
        if (idleTimeMs > 0L) {
            // Capped at 200; for example, 7500 ms gives 7 seconds.
            idleSeconds = Math.min(200L, idleTimeMs / 1000L);
            if (prefs.getBoolean("PREFS_ALERT_SHOWED_BEFORE_BACK_TO_DESKTOP", false)) {
                tracker.logIdleDuration(new StepMapper(2, 5, 7, 10, 30, 60, 120, 180).map((int) idleSeconds));
                if (idleState.isAppsBackAlertEnabled() && idleSeconds < idleState.getAppsBackAlertMaxSeconds()) {
                    tracker.logEvent("OnScreenOnAppsBack");
                    alertShown = true;
                }
                if (!idleState.isAppsBackAlertEnabled() && idleSeconds < 1L) {
                    tracker.logEvent("onScreenOnLauncher");
                    alertShown = true;
                }
            }
        }
    }

    @Override
    public final boolean shouldTrigger() {
        return alertShown;
    }

    @Override
    public final boolean trigger() {
        CallIdleController.getInstance().showPendingAlert();
        return true;
    }

    @Override
    public final int getType() {
        return OccasionType.CALL_ASSISTANT.code;
    }
}
