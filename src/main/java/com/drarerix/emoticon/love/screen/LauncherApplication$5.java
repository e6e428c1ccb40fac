package com.drarerix.emoticon.love.screen;

/**
 * A new user's install report after a set delay: tells that the app still runs that many seconds
 * after its first start, with the install type and the device type.
 */
final class LauncherApplication$5 implements Runnable {
    private final LauncherApplication app;
    private final int delaySeconds;
    private final String installType;
    private final String deviceType;

    LauncherApplication$5(LauncherApplication app, int delaySeconds, String installType, String deviceType) {
        this.app = app;
        this.delaySeconds = delaySeconds;
        this.installType = installType;
        this.deviceType = deviceType;
    }

    @Override
    public void run() {
        AnalyticsLogger.logEvent("New_User_Alive_" + delaySeconds + "s", "install_type", installType,
                "device_type", deviceType);
    }
}
