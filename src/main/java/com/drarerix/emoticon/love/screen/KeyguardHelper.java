package com.drarerix.emoticon.love.screen;

/** Whether the device is locked (keyguard shown), as the message alerts ask it. */
public final class KeyguardHelper {
    private KeyguardHelper() {
    }

    public static boolean isLocked() {
        return DeviceUtils.isKeyguardLocked(MainApplication.getAppContext(), false);
    }
}
