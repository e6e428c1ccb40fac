package com.drarerix.emoticon.love.screen;

public final class ChargingReportPrefs {
    private static boolean getDefaultSwitch() {
        return RemoteConfig.getBoolean(false, new String[]{"Application", "ChargingReport", "DefaultSwitch"});
    }

    /**
     * When the remote default is on and no value is stored yet, true is stored; a stored false is
     * kept. When the default is off, the stored value wins, falling back to
     * false.
     */
    public static boolean isChargingReportEnabled() {
        final boolean defaultEnabled = ChargingReportPrefs.getDefaultSwitch();
        if(defaultEnabled) {
            if(!RemoteSettings.getInstance().getBooleanOr("pref_key_is_charging_report_enabled", false)
                    && RemoteSettings.getInstance().getBooleanOr("pref_key_is_charging_report_enabled", true)) {
                RemoteSettings.getInstance().putBoolean("pref_key_is_charging_report_enabled", true);
            }
        }
        return RemoteSettings.getInstance().getBooleanOr("pref_key_is_charging_report_enabled", defaultEnabled);
    }

    public static void setChargingReportEnabled(boolean enabled) {
        RemoteSettings.getInstance().putBoolean("pref_key_is_charging_report_enabled", enabled);
        EventBus.post("event_charging_report_enable_changed");
    }
}
