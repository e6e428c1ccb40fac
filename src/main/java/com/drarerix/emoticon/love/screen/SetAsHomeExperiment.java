/*
 * Reads the settings of one remote-config topic and logs the set-as-home alert and try-page
 * events. Each log method first records a topic event with AutopilotLogger. The alert and success
 * methods then send analytics only when set_as_home is enabled. The try-page methods send a
 * DiverseMode or SingleMode event depending on that flag.
 */
package com.drarerix.emoticon.love.screen;

public class SetAsHomeExperiment {
    private static final String TAG = SetAsHomeExperiment.class.getSimpleName();

    public static boolean isSetAsHomeEnabled() {
        // Off unless the remote config turns it on.
        return RemoteConfig2.getBooleanVariation("topic-7384h03ui", "set_as_home", false);
    }

    static boolean shouldShowOrder() {
        return RemoteConfig2.getBooleanVariation("topic-7384h03ui", "show_order", true);
    }

    /**
     * Remote doubles are cut to int, so 2.7 becomes 2. The defaults are lifetime 3, perday 1,
     * interval 1 and first_show 0.
     */
    public static int getLifetime() {
        return (int) RemoteConfig2.getDoubleVariation("topic-7384h03ui", "lifetime", 3);
    }

    public static int getPerDay() {
        return (int) RemoteConfig2.getDoubleVariation("topic-7384h03ui", "perday", 1);
    }

    public static int getInterval() {
        return (int)RemoteConfig2.getDoubleVariation("topic-7384h03ui", "interval", 1);
    }

    public static int getFirstShow() {
        return (int) RemoteConfig2.getDoubleVariation("topic-7384h03ui", "first_show", 0);
    }

    /**
     * The "time" param is the lifetime count of optimize-dialog shows from SessionTracker, turned
     * into a string.
     */
    public static void logAlertShow(String sellingPoint) {
        AutopilotLogger.logTopicEvent("topic-7384h03ui", "setashome_alert_show");
        if (isSetAsHomeEnabled()) {
            // Two events are sent, and only the second carries the true flag and params.
            AnalyticsLogger.logEvent("SetAsHome_Alert_Should_Show_DiverseMode","result", "success");
            AnalyticsLogger.logEvent("SetAsHome_Alert_Show_DiverseMode",
                    true, "selling_point", sellingPoint,
                    "time",String.valueOf(SessionTracker.getInstance().getOptimizeDialogShowLifeTimes()));
        }
    }

    public static void logAlertClick(String sellingPoint, String from) {
        AutopilotLogger.logTopicEvent("topic-7384h03ui", "setashome_alert_click");
        if (isSetAsHomeEnabled()) {
            AnalyticsLogger.logEvent("SetAsHome_Alert_Click_DiverseMode",
                    true, "from", from, "selling_point", sellingPoint,
                    "time", String.valueOf(SessionTracker.getInstance().getOptimizeDialogShowLifeTimes())
            );
        }
    }

    static void logSetAsHomeSuccess(String sellingPoint) {
        AutopilotLogger.logTopicEvent("topic-7384h03ui", "setashome_success");
        if (!isSetAsHomeEnabled()) {
            return;
        }
        // Unlike the alert events, "from" is fixed to "Alert".
        AnalyticsLogger.logEvent("SetAsHome_Success_DiverseMode", true,
                "selling_point", sellingPoint,
                "time",String.valueOf(SessionTracker.getInstance().getOptimizeDialogShowLifeTimes()),
                "from","Alert");
    }

    static void logTryPageShow() {
        AutopilotLogger.logTopicEvent("topic-7384h03ui", "setashome_trypage_show");
        if (isSetAsHomeEnabled()) {
            AnalyticsLogger.logEvent("SetAsHome_TryPage_Show_DiverseMode", true);
        } else {
            AnalyticsLogger.logEvent("SetAsHome_TryPage_Show_SingleMode", true);
        }
    }

    /**
     * The SingleMode event carries no "from" param.
     */
    static void logTryPageClick(String from) {
        AutopilotLogger.logTopicEvent("topic-7384h03ui", "setashome_trypage_click");
        if (isSetAsHomeEnabled()) {
            AnalyticsLogger.logEvent("SetAsHome_TryPage_Click_DiverseMode", true, "from", from);
        } else {
            AnalyticsLogger.logEvent("SetAsHome_TryPage_Click_SingleMode", true);
        }
    }
}
