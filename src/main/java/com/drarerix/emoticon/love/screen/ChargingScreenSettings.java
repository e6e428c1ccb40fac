/*
 * Reads and writes the user's charging-screen on/off choice and routes it to the legacy store or
 * the improved controller, depending on which gate is open. It also records whether the screen was
 * ever enabled, which isChargingScreenAvailable uses to decide availability.
 */
package com.drarerix.emoticon.love.screen;

public final class ChargingScreenSettings {

    public static boolean isChargingScreenEnabled() {
        PrefsManager prefs = PrefsManager.getInstance();
        // The remote default is read but not used as the preference default.
        RemoteConfig.getBoolean(false, 
                "Application", "Locker", "ChargeDefaultEnabled");
        // The local preference is the answer only when neither gate is open; each open gate below
        // overrides it.
        boolean enabled = prefs.getBoolean("pref_key_charging_screen_enabled", false);

        if (ChargingScreenGate.isLegacyChargingScreenEnabled()) {
            enabled = ChargingScreenStore.isEnabled();
            // Merely reading an enabled legacy state also marks the screen as ever enabled, which
            // later keeps it available.
            if (enabled) {
                PrefsManager.getInstance().putBoolean("pref_key_charging_screen_ever_enabled", true);
            }
        }

        // Checked after the legacy block, so if both gates were open the improved controller's
        // state would win.
        if (ChargingScreenGate.isImprovedChargingScreenEnabled()) {
            enabled = ChargingScreenController.isActive();
        }

        return enabled;
    }

    public static void setChargingScreenEnabled(boolean enabled) {
        // The preference is written first on every call, so it keeps the latest choice even while
        // a gate supplies the live state.
        PrefsManager.getInstance().putBoolean("pref_key_charging_screen_enabled", enabled);
        if (enabled) {
            PrefsManager.getInstance().putBoolean("pref_key_charging_screen_ever_enabled", true);
        }

        if (ChargingScreenGate.isLegacyChargingScreenEnabled()) {
            ChargingScreenStore.setEnabled(enabled);
            ServiceHolder.Manager.getInstance().refresh();
        }

        if (ChargingScreenGate.isImprovedChargingScreenEnabled()) {
            ChargingScreenController.setActive(enabled);
        }
    }

    public static boolean isChargingScreenAvailable() {
        if (ChargingScreenGate.isLegacyChargingScreenEnabled()) {
            RemoteConfig.getBoolean(false, 
                    "Application", "Locker", "ChargeDefaultEnabled");
            boolean chargingDefault = RemoteConfig.getBoolean(false, 
                    "Application", "ChargingReport", "DefaultSwitch");
            
            // Inside this block the legacy gate is already open, so the screen is unavailable only
            // when the remote default switch is off and it was never enabled; outside the legacy
            // path it is always available.
            if ((!chargingDefault || !ChargingScreenGate.isLegacyChargingScreenEnabled()) 
                && !PrefsManager.getInstance().getBoolean("pref_key_charging_screen_ever_enabled", false)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSettingsTipShown() {
        return PrefsManager.getInstance(AppContext2.context)
                .getBoolean("pref_key_charging_screen_settings_tip_shown", false);
    }
}
