/*
 * Reports whether the keyguard lock screen is currently showing, by asking the system
 * KeyguardManager service.
 */
package com.drarerix.emoticon.love.screen;

import android.app.KeyguardManager;
import android.content.Context;

public final class KeyguardChecker {

    public static boolean isDeviceLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardLocked();
    }
}
