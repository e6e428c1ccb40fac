/*
 * Logs success analytics when the delayed result is true. The generic success events are always
 * logged, then a mode-specific event for mode 1, with the guide prefs show count defaulting to 1,
 * or for mode 2. A false result logs nothing.
 */
package com.drarerix.emoticon.love.screen;

final class SetAsDefaultResultCallback implements FeatureFlags3.ResultCallback {

    private final int source;

    @Override
    public void onResult(boolean result) {
        int source = this.source;

        if (result) {
            SetAsHomeExperiment.logSetAsHomeSuccess("");
            AnalyticsLogger.logEvent("SetAsHome_Success_SingleMode",
                    true, new String[]{"from", "Alert"});
            // Any other mode gets only the generic success events.
            if (source == 1) {
                AnalyticsLogger.logEvent("SetAsHome_Alert_Set_Success",
                        true, new String[]{"times", String.valueOf(PrefsManager.getInstance(AppContext2.GUIDE_PREFS)
                                .getInt("set_as_default_push_guide_show_times", 1))});
            } else if (source == 2) {
                AnalyticsLogger.logEvent("SetAsHome_Alert_Clear_Success");
            }
        }
    }

    SetAsDefaultResultCallback(int source) {
        this.source = source;
    }
}
