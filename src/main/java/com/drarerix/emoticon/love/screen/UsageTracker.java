/*
 * Checks how long ago the app was installed and passes at most one analytics task to
 * PrefsManager.runOnce. Each task's preference key is a fixed name plus launcherKind, so every
 * launcher kind has its own keys.
 */
package com.drarerix.emoticon.love.screen;

public final class UsageTracker {
    // 按安装后经过的时间段，各记录一次使用事件
    public static void scheduleUsageTasks(
            String prefix, String launcherKind, String deviceId) {
        long installTime = FeatureFlags3.getInstallTime();
        long elapsed = System.currentTimeMillis() - installTime;
        // Bounds are in milliseconds and the windows do not overlap: under 1 h, 20–28 h, 60–80 h
        // and 110–120 h, with all ends exclusive. So exactly 20 h matches none, and a negative
        // elapsed time falls in the first window.
        if (elapsed < 3600000L) {
            PrefsManager.getInstance(AppContext2.context).runOnce(
                    new FirstTimeTask(prefix, launcherKind, deviceId),
                    "PREF_KEY_DESKTOP_USAGE_FIRST_LAUNCH".concat(String.valueOf(launcherKind)));
        }
        if (elapsed > 72000000L && elapsed < 100800000L) {
            PrefsManager.getInstance(AppContext2.context).runOnce(
                    new FirstDayTask(prefix, launcherKind, deviceId),
                    "PREF_KEY_DESKTOP_USAGE_24H_LATER".concat(String.valueOf(launcherKind)));
        }
        if (elapsed > 216000000L && elapsed < 288000000L) {
            PrefsManager.getInstance(AppContext2.context).runOnce(
                    new ThirdDayTask(prefix, launcherKind, deviceId),
                    "PREF_KEY_DESKTOP_USAGE_72H_LATER".concat(String.valueOf(launcherKind)));
        }
        if (elapsed > 396000000L && elapsed < 432000000L) {
            PrefsManager.getInstance(AppContext2.context).runOnce(
                    new FifthDayTask(prefix, launcherKind, deviceId),
                    "PREF_KEY_DESKTOP_USAGE_100H_LATER".concat(String.valueOf(launcherKind)));
        }
    }
}
