package com.drarerix.emoticon.love.screen;

import com.google.firebase.auth.FirebaseAuth;

/**
 * The desktop settings that follow the signed-in account: they are recorded, with the time, in
 * the prefs file "settings_sync" when the user signs in and whenever one changes while signed in.
 * The account's own store belongs to the sign-in service, which is a stand-in here.
 */
public final class SettingsSync {
    static final String FILE = "settings_sync";

    private SettingsSync() {
    }

    public static void onSignedIn() {
        PrefsManager prefs = PrefsManager.getInstance(FILE);
        prefs.putBoolean("hotseat_label_visible", FeatureConfig.isHotseatLabelVisible());
        PrefsManager settings = PrefsManager.getInstance(AppContext2.context);
        prefs.putString("desktop_grid", settings.getString("desktop_grid", ""));
        prefs.putInt("icon_pack_choice", settings.getInt("icon_pack_choice", 0));
        prefs.putLong("synced_time", System.currentTimeMillis());
    }

    public static void onHotseatLabelChanged(boolean visible) {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            return;
        }
        PrefsManager prefs = PrefsManager.getInstance(FILE);
        prefs.putBoolean("hotseat_label_visible", visible);
        prefs.putLong("synced_time", System.currentTimeMillis());
    }
}
