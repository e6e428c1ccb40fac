package com.drarerix.emoticon.love.screen;

/**
 * The on/off switch of the legacy charging screen: the charging report's switch, kept by
 * ChargingReportPrefs (the start-up's observer of that key keeps the SixInOne topic in step).
 */
public final class ChargingScreenStore {

    private ChargingScreenStore() {
    }

    public static boolean isEnabled() {
        return ChargingReportPrefs.isChargingReportEnabled();
    }

    public static void setEnabled(boolean enabled) {
        ChargingReportPrefs.setChargingReportEnabled(enabled);
    }
}
