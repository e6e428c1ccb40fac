/*
 * Writes a boolean under the given key in the cleaner's preference store.
 */
package com.drarerix.emoticon.love.screen;

public final class JunkSettings {
    public static void setFlag(String str, boolean z) {
        PrefsManager.getInstance(AppContext2.PREFS_NAME).putBoolean(str, z);
    }
}
