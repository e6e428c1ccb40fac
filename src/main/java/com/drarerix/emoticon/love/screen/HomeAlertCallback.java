/*
 * Reacts to the FeatureFlags3 check result for a set-as-home alert. On success it notifies
 * SetAsHomeText and logs an event chosen by the action string; on failure it does nothing.
 */
package com.drarerix.emoticon.love.screen;

final class HomeAlertCallback implements FeatureFlags3.Callback {
    private final String action;

    HomeAlertCallback(String action) {
        this.action = action;
    }

    @Override
    public final void onResult(boolean success) {
        String str = this.action;
        if (success) {
            SetAsHomeText.onPopUpAlertSuccess();
            // An unknown action still notifies SetAsHomeText but logs nothing.
            switch (str) {
                case "back":
                    AnalyticsLogger.logEvent("SetAsHome_Alert_Back_Success", true);
                    break;
                case "home":
                    AnalyticsLogger.logEvent("SetAsHome_Alert_Quit_Success", true);
                    break;
                case "return":
                    AnalyticsLogger.logEvent("SetAsHome_Alert_Return_Success");
                    break;
                default:
                    break;
            }
        }
    }
}
