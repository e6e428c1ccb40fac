/*
 * Applies preference migrations when the app moves from an older stored version to a newer one.
 * Most blocks run only when the old version is below their threshold and the new version reaches
 * it, so one large jump runs several blocks in order. The blocks copy, delete or rewrite keys
 * across several preference stores. They also clear a package's data, start flash downloads and
 * schedule a magic finger update.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesUpgrade extends PreferenceMigrator {

    public PreferencesUpgrade(Context context) {
        super(context);
    }

    @Override
    protected final void onPreferenceChanged(int oldVersion, int newVersion) {
        // Four junk size totals are copied from the default store to the result page store, and a
        // missing value is copied as 0.
        if (oldVersion < 143 && newVersion >= 143) {
            final PrefsManager target = PrefsManager.getInstance(AppContext2.RESULT_PAGE_PREFS);
            final PrefsManager source = PrefsManager.getInstance();
            copyLongPreference(source, target, "PREF_KEY_RESULTPAGE_CARD_JUNK_CLEAN_TOTAL_SIZE");
            copyLongPreference(source, target, "PREF_KEY_RESULTPAGE_CARD_JUNK_CLEAN_MEM_JUNK_SIZE");
            copyLongPreference(source, target, "PREF_KEY_RESULTPAGE_CARD_JUNK_CLEAN_AD_JUNK_SIZE");
            copyLongPreference(source, target, "PREF_KEY_RESULTPAGE_CARD_JUNK_CLEAN_APP_JUNK_SIZE");
        }
        if (oldVersion < 158 && newVersion >= 158) {
            PrefsManager.getInstance(AppContext2.WALLPAPER_PREFS).remove("pref_live_wallpaper_turn_count");
            PrefsManager.getInstance(AppContext2.WALLPAPER_PREFS).remove("pref_3d_wallpaper_turn_count");
            final SharedPreferences.Editor editor = PrefsManager.getInstance(AppContext2.LAUNCHER_PREFS).edit();
            // Greeting is set on when either the health tip or the greeting setting was on; both
            // default to true. If both were stored as false, the greeting stays false.
            final boolean shouldStart = PrefsManager.getInstance(AppContext2.LAUNCHER_PREFS).getBoolean("health_tip_enabled", true);
            final boolean enabled = PrefsManager.getInstance(AppContext2.LAUNCHER_PREFS).getBoolean("pref_screen_greeting_setting_enable", true);
            if (shouldStart || enabled) {
                editor.putBoolean("pref_screen_greeting_setting_enable", true);
            }
            // The health tip keys are removed in the same edit as the greeting change, so both are
            // applied together.
            editor.remove("health_tip_enabled");
            editor.remove("last_health_tip_show_time");
            editor.remove("last_user_present_time");
            editor.remove("pref_screen_greeting_start");
            editor.apply();
        }
        // This block checks only the old version, so it runs whenever the old version is below
        // 161.
        if (oldVersion < 161) {
            final SharedPreferences.Editor edit = PrefsManager.getInstance(AppContext2.LAUNCHER_PREFS).edit();
            edit.remove("pref_key_set_live_wallpaper_time");
            edit.remove("pref_key_set_static_wallpaper_time");
            edit.remove("pref_key_set_wallpaper_type_static");
            edit.remove("pref_key_refresh_wallpaper_type");
            edit.apply();
        }
        if (oldVersion < 176 && newVersion >= 176) {
            PrefsManager.getInstance(AppContext2.LAUNCHER_PREFS).remove("menu_effects_detail_selected_logged");
        }
        if (oldVersion < 180 && newVersion >= 180) {
            PackageUtils.clearPackage(context, "com.drarerix.emoticon.love.screen_livewallpaper");
        }
        if (oldVersion < 204 && newVersion >= 204) {
            PrefsManager.getInstance(AppContext2.USER_ID_PREFS).remove("mobitech_user_id");
        }
        if (oldVersion < 286 && newVersion >= 286) {
            PrefsManager.getInstance(AppContext2.BATTERY_PREFS).remove("PREF_KEY_BATTERY_LAST_CLEAN_TIME");
        }
        if (oldVersion < 302 && newVersion >= 302) {
            PrefsManager.getInstance(AppContext2.LAUNCHER_PREFS).remove("desktop_backup_grid");
        }
        if (oldVersion < 341 && newVersion >= 341) {
            PromotionTracker.clearPromotionPrefs();
        }
        if (oldVersion < 410 && newVersion >= 410) {
            if (LauncherApplication.isFlashRestoreEnabled()) {

                // Flash ids 14, 33, 8 and 32 are downloaded again if the desktop shows them or one
                // of them is the selected flash.
                final int[] hipitrFlashList = new int[]{14, 33, 8, 32};
                final boolean[] flashExistence = new boolean[4];
                ThemeItem4 selected = null;
                // flashExistence[i] records whether hipitrFlashList[i] is the index of any desktop
                // flash.
                for (DesktopFlash desktopFlash : DesktopFlashStore.getInstance().getFlashes(true)) {
                    for (int local = 0; local < 4; ++local) {
                        if (hipitrFlashList[local] == desktopFlash.flashIndex) {
                            flashExistence[local] = true;
                            break;
                        }
                    }
                }

                // selected is cleared for each entry, so an entry that is not found downloads nothing
                for (int i = 0; i < 4; i++) {
                    // Here the selected index defaults to 0, which matches none of the four ids.
                    if (flashExistence[i] || hipitrFlashList[i] == RemoteSettings.getInstance().getInt("PREFS_SCREEN_FLASH_SELECTOR_INDEX", 0)) {
                        final int currentFlash = hipitrFlashList[i];
                        selected = null;
                        for (ThemeItem4 fl : LocalFlashItem.getLocalFlashes()) {
                            if (fl.id == currentFlash) {
                                selected = fl;
                                break;
                            }
                        }
                        if (selected != null) {
                            final ThemeItem4 downloadItem = selected;
                            // The callback sets the item's downloading flag on start and clears it
                            // on error; onFinish leaves the flag unchanged.
                            new FlashDownloader().download(downloadItem.url, downloadItem.getFileName(), new FlashDownloader.Callback() {
                                @Override
                                public final void onError(int errorCode) {
                                    downloadItem.setDownloading(false);
                                }

                                @Override
                                public final void onFinish() {
                                }

                                @Override
                                public final void onStart() {
                                    downloadItem.setDownloading(true);
                                }
                            });
                        }
                    }
                }
            }
        }
        // Uses <= and >, so an old version of exactly 446 also runs this block.
        if (oldVersion <= 446 && newVersion > 446) {
            Context appContext = MainApplication.getAppContext();
            if (LauncherApplication.isMagicFingerEnabled()) {
                // Runs the desktop update for the magic finger component through runLimited under
                // the key UpdateMagicFinger, using the app context.
                PrefsManager.getInstance(AppContext2.LAUNCHER_PREFS).runLimited(new MagicFingerLauncher(appContext), "UpdateMagicFinger", 2);
            } else {
                LauncherApplication.isMagicFingerEnabled();
            }

        }
    }

    private static void copyLongPreference(PrefsManager source, PrefsManager target, String name) {
        // Copies one long value; a missing source key writes 0 to the target.
        target.putLong(name, source.getLong(name, 0L));
    }

}
