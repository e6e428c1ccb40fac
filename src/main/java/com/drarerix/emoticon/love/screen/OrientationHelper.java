package com.drarerix.emoticon.love.screen;

import android.content.pm.ActivityInfo;

/**
 * Keeps the launcher in its current orientation while a full-screen guide toast is up.
 */
public final class OrientationHelper {
    private OrientationHelper() {
    }

    public static void lockOrientation() {
        Launcher launcher = ActivityLifecycleMonitor.getInstance().startedLauncher;
        if (launcher != null) {
            launcher.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }
}
