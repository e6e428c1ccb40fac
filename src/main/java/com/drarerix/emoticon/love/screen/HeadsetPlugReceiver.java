package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;

/**
 * Headset plug state broadcast receiver.
 */
final class HeadsetPlugReceiver implements BroadcastCallback {

    private final LauncherApplication app;

    HeadsetPlugReceiver(LauncherApplication application) {
        app = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the check throws, the state is reported as unlocked.
        boolean deviceLocked = false;
        try {
            deviceLocked = KeyguardChecker.isDeviceLocked(app);
        } catch (Exception ignored) {
        }
        // A missing state extra gives -1, and nothing is logged.
        switch (intent.getIntExtra("state", -1)) {
            case 0:
                AnalyticsLogger.logEvent(
                        "Launcher_Action_EarPhone",
                        new String[]{"Type", "Off",
                        "Lock_State", deviceLocked ? "locked" : "unlocked"}
                );
                break;
            // States 1 and 2 are both reported as "On".
            case 1:
            case 2:
                AnalyticsLogger.logEvent(
                        "Launcher_Action_EarPhone",
                        new String[]{"Type", "On",
                        "Lock_State", deviceLocked ? "locked" : "unlocked"}
                );
                break;
            default:
                break;
        }
    }
}
