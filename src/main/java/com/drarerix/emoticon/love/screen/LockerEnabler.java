/*
 * Turns the locker on by setting its stored preference flag to true.
 */
package com.drarerix.emoticon.love.screen;

public final class LockerEnabler {

    public static void enableLocker() {
        PrefsManager.getInstance().putBoolean("pref_key_locker_enabled", true);
    }
}
