/*
 * Singleton Runnable posted 30 seconds after notification-access settings open; it logs the
 * guide-gained event only if access is granted by then.
 */
package com.drarerix.emoticon.love.screen;

final class GuideGainedTask implements Runnable {
    static final Runnable INSTANCE = new GuideGainedTask();
    private GuideGainedTask() {}

    @Override
    public void run() {
        if (PermissionUtils.isNotificationAccessGranted()) {
            AnalyticsLogger.logEvent("AD_SMS_Assistant_NotificationAccess_Guide_Gained");
        }
    }
}
