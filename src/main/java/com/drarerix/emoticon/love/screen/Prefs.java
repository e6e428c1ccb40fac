package com.drarerix.emoticon.love.screen;

import android.content.SharedPreferences;

/**
 * A preference file handed out by PrefsManager.getStore.
 */
public class Prefs extends PrefsManager {
    Prefs(SharedPreferences prefs) {
        super(prefs);
    }
}
