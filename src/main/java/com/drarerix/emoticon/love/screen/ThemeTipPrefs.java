/*
 * Tracks which kinds of new theme content should show a tip. A bit mask of types is kept in
 * RemoteSettings, and a string set of ids for each type is kept in the default shared preferences.
 * saveNewTipSet marks the type in the mask and stores its ids; getNewTipSet reads the ids back.
 * Types 1, 2, 8 and 10 have storage keys, while any other type only touches the mask.
 */
package com.drarerix.emoticon.love.screen;

import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

public final class ThemeTipPrefs {

    private static ThemeTipPrefs instance;

    /**
     * Returns the single instance from InstanceHolder, which is created when that class first
     * loads.
     */
    public static ThemeTipPrefs getInstance() {
        if (instance == null) {
            instance = InstanceHolder.instance;
        }

        return instance;
    }

    public static void addNewTipType(int type) {
        int current = getNewTipType();
        // Bits are OR-ed in, and a write happens only when some bit of type is missing. E.g.
        // current 1 with type 2 writes 3, while type 1 again writes nothing. Type 10 is 8 | 2, so
        // adding it also sets the bits for types 8 and 2.
        int masked = current & type;
        if (masked != type) {
            setNewTipType(current | type);
        }
    }

    public static void setNewTipType(int type) {
        RemoteSettings.getInstance().putInt("PREFERENCE_KEY_THEME_HAS_NEW_TIP_TYPE", type);
    }

    public static int getNewTipType() {
        return RemoteSettings.getInstance().getInt("PREFERENCE_KEY_THEME_HAS_NEW_TIP_TYPE", 0);
    }

    public static void saveNewTipSet(int type, Set<String> idSet) {
        String key;
        switch (type) {
            case 1:
                key = "sp_key_new_backgrounds_set";
                break;
            case 2:
                key = "sp_key_new_fonts_set";
                break;
            case 8:
                key = "sp_key_new_sounds_set";
                break;
            case 10:
                key = "sp_key_new_backgrounds_home_set";
                break;
            default:
                key = "";
        }
        // The mask is updated even for a type that has no storage key.
        addNewTipType(type);
        if (!"".equals(key)) {
            // apply writes to disk asynchronously; the in-memory preferences are updated at once,
            // so a read right after sees the new set.
            PreferenceManager.getDefaultSharedPreferences(MainApplication.getAppContext()).edit().putStringSet(key, idSet).apply();
        }
    }

    public static Set<String> getNewTipSet(int type) {
        String key;
        switch (type) {
            case 1:
                key = "sp_key_new_backgrounds_set";
                break;
            case 2:
                key = "sp_key_new_fonts_set";
                break;
            case 8:
                key = "sp_key_new_sounds_set";
                break;
            case 10:
                key = "sp_key_new_backgrounds_home_set";
                break;
            default:
                key = "";
        }
        // An unknown type returns a fresh empty set; a known type with nothing stored returns the
        // empty default passed in.
        return !"".equals(key) ? PreferenceManager.getDefaultSharedPreferences(MainApplication.getAppContext()).getStringSet(key, new HashSet<>()) : new HashSet<>();
    }

    static final class InstanceHolder {
        public static ThemeTipPrefs instance = new ThemeTipPrefs();
    }

}
