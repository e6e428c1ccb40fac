package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies the set-as-home, try-again and pop-up texts. When the topic is enabled, it swaps in
 * experiment variations with the local string as fallback and logs each event to both loggers.
 */
public class EventTracker {
    private static String TAG = EventTracker.class.getSimpleName();


    /**
     * Flash builds use a different default title. The default is what getStringVariation falls
     * back to.
     */
    public static String getTitle() {
        String title;
        if (LauncherApplication.isLauncherFlash()) {
            title = MainApplication.getAppContext().getString(R.string.c9t);
        } else {
            title = MainApplication.getAppContext().getString(R.string.af3);
        }
        return isTopicEnabled() ?
                RemoteConfig2.getStringVariation(getSetAsHomeTopic(), "set_as_home_title", title) :
                title;
    }

    public static String getDescription() {
        String description = MainApplication.getAppContext().getString(R.string.aaa);
        return isTopicEnabled() ?
                RemoteConfig2.getStringVariation(getSetAsHomeTopic(), "set_as_home_description", description) :
                description;
    }

    public static String getButtonText() {
        String button = MainApplication.getAppContext().getString(R.string.a2l);
        return isTopicEnabled() ?
                RemoteConfig2.getStringVariation(getSetAsHomeTopic(), "set_as_home_btn", button) :
                button;
    }

    /**
     * Nothing is logged while the topic is disabled. The same holds for every event method below.
     */
    public static void onPageShown() {
        if (isTopicEnabled()) {
            AutopilotLogger.logTopicEvent(getSetAsHomeTopic(), "opening_setashome_page_showed");
            AnalyticsLogger.logEvent("Opening_SetAsHome_Page_Showed_Text");
        }
    }

    public static void onOkClicked() {
        if (isTopicEnabled()) {
            AutopilotLogger.logTopicEvent(getSetAsHomeTopic(), "opening_setashome_page_ok_clicked");
            AnalyticsLogger.logEvent("Opening_SetAsHome_Page_OK_Clicked_Text");
        }
    }

    public static void onGuideSucceed1() {
        if (isTopicEnabled()) {
            AutopilotLogger.logTopicEvent(getSetAsHomeTopic(), "opening_setashome_guide_succeed_1");
            AnalyticsLogger.logEvent("Opening_SetAsHome_Guide_Succeed_1_Text");
        }
    }

    //-----try again-----

    public static String getTryAgainTitle() {
        // As in getTitle, Flash builds get their own default.
        String title;
        if (LauncherApplication.isLauncherFlash()) {
            title = MainApplication.getAppContext().getString(R.string.c9u);
        } else {
            title = MainApplication.getAppContext().getString(R.string.af6);
        }
        return isTopicEnabled() ?
                RemoteConfig2.getStringVariation(getTryAgainTopic(),

                        "try_again_title", title) :
                title;
    }

    public static String getTryAgainButton() {
        String button = MainApplication.getAppContext().getString(R.string.af7);
        return isTopicEnabled() ?
                RemoteConfig2.getStringVariation(getTryAgainTopic(),

                        "try_again_btn", button) :
                button;
    }

    public static void onTryAgainViewed() {
        if (isTopicEnabled()) {
            AutopilotLogger.logTopicEvent(getTryAgainTopic(), "opening_setashome_tryagain_viewed");
            AnalyticsLogger.logEvent("Opening_SetAsHome_TryAgain_Viewed_Text");
        }
    }

    public static void onTryAgainClicked() {
        if (isTopicEnabled()) {
            AutopilotLogger.logTopicEvent(getTryAgainTopic(), "opening_setashome_tryagain_clicked");
            AnalyticsLogger.logEvent("Opening_SetAsHome_TryAgain_Clicked_Text");
        }
    }

    public static void onGuideSucceed2() {
        if (isTopicEnabled()) {
            AutopilotLogger.logTopicEvent(getTryAgainTopic(), "opening_setashome_cuide_succeed_2");
            AnalyticsLogger.logEvent("Opening_SetAsHome_Guide_Succeed_2_Text");
        }
    }

    //----pop up----

    static String getPopUpTitle() {
        Context context = MainApplication.getAppContext();
        // The variation is used as a format string with the c5h string as its only argument, so a
        // literal % in it must be written %%.
        String title = context.getString(R.string.a_x, MainApplication.getAppContext().getString(R.string.c5h));
        return isTopicEnabled() ?
                String.format(RemoteConfig2.getStringVariation(getPopUpTopic(),
                        "pop_up_title",
                        title), context.getString(R.string.c5h)) :
                title;
    }

    static String getPopUpDescription() {
        String description = MainApplication.getAppContext().getString(R.string.aaa);
        return isTopicEnabled() ?
                RemoteConfig2.getStringVariation(getPopUpTopic(),
                        "pop_up_description",
                        description) :
                description;
    }

    static String getPopUpButton() {
        String button = MainApplication.getAppContext().getString(R.string.a47);
        return isTopicEnabled() ?
                RemoteConfig2.getStringVariation(getPopUpTopic(),
                        "pop_up_btn",
                        button) :
                button;
    }

    static void onPopUpAlertShown() {
        if (isTopicEnabled()) {
            AutopilotLogger.logTopicEvent(getPopUpTopic(), "setashome_popup_alert_show");
            AnalyticsLogger.logEvent("SetAsHome_PopUp_Alert_Show");
        }
    }

    static void onPopUpAlertClicked() {
        if (isTopicEnabled()) {
            AutopilotLogger.logTopicEvent(getPopUpTopic(), "setashome_popup_alert_click");
            AnalyticsLogger.logEvent("SetAsHome_PopUp_Alert_Show_Click");
        }
    }

    static void onPopUpAlertSuccess() {
        if (isTopicEnabled()) {
            AutopilotLogger.logTopicEvent(getPopUpTopic(), "setashome_popup_alert_success");
            AnalyticsLogger.logEvent("SetAsHome_PopUp_Alert_Success");
        }
    }

    /**
     * Gates every variation and event in this class. It is true only for Flash launcher builds:
     * the topics below have no Lollipop launcher case.
     */
    private static boolean isTopicEnabled() {
        return LauncherApplication.isLauncherFlash();
    }

    private static String getSetAsHomeTopic() {
        switch (LauncherApplication.isLauncherFlash() ? "launcherFlash" : "launcherLollipop") {
            case "launcher":
                return "topic-71zuuyms7";
            case "launcherFlash":
                return "topic-72zbp60gr";
            default:
                throw new IllegalArgumentException("launcherLollipop launcher do not support text rtot test!!!");
        }
    }

    private static String getTryAgainTopic() {
        switch (LauncherApplication.isLauncherFlash() ? "launcherFlash" : "launcherLollipop") {
            case "launcher":
                return "topic-722nxrlfj";
            case "launcherFlash":
                return "topic-72zctq8os";
            default:
                throw new IllegalArgumentException("launcherLollipop launcher do not support text rtot test!!!");
        }
    }

    private static String getPopUpTopic() {
        switch (LauncherApplication.isLauncherFlash() ? "launcherFlash" : "launcherLollipop") {
            case "launcher":
                return "topic-722pwl0kn";
            case "launcherFlash":
                return "topic-72zd8guft";
            default:
                throw new IllegalArgumentException("launcherLollipop launcher do not support text rtot test!!!");
        }
    }

    public static void track(String eventName) {
        sendEvent(eventName, new HashMap<>());
    }

    /**
     * An odd count drops the trailing key, so ("a","1","b") gives {a=1}. For duplicate keys the
     * later value wins.
     */
    public static void track(String eventName, String... attributes) {
        Map<String, String> hashMap = new HashMap<>();
        int length = attributes.length;
        if (length % 2 != 0) {
            length--;
        }
        for (int i = 0; i < length; i += 2) {
            hashMap.put(attributes[i], attributes[i + 1]);
        }
        sendEvent(eventName, hashMap);
    }

    public static void track(String eventName, Map<String, String> attributes) {
        sendEvent(eventName, attributes);
    }

    /** track under the name most callers use. */
    public static void logEvent(String eventName) {
        track(eventName);
    }

    public static void logEvent(String eventName, String... attributes) {
        track(eventName, attributes);
    }

    public static void logEvent(String eventName, Map<String, String> attributes) {
        track(eventName, attributes);
    }

    private static void sendEvent(String eventName, Map<String, String> attributes) {
        // Events are dropped entirely while the listener is inactive.
        if (GameLauncher.getInstance().isListenerActive()) {
            AnalyticsEvent event = new AnalyticsEvent(eventName);
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                event.put(entry.getKey(), entry.getValue());
            }
            describe(eventName, attributes);
            AnalyticsClient.getInstance().log(event);
        }
    }

    private static String describe(String eventName, Map<String, String> attributes) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            sb.append(entry).append(", ");
        }
        StringBuilder sb2 = new StringBuilder("( |A) ");
        sb2.append(eventName);
        // Strips the trailing ", ", giving "( |A) name: k=v".
        sb2.append(sb.length() > 0 ? ": " + sb.substring(0, sb.length() - 2) : sb);
        return sb2.toString();
    }
}
