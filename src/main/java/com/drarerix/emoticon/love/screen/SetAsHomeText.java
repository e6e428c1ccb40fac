package com.drarerix.emoticon.love.screen;

/**
 * The texts of the set-as-home pages and pop-up alert, as the remote experiment gives them (with
 * this app's own texts as defaults), and the experiment's events for each step.
 */
public final class SetAsHomeText {
    private static final String TOPIC = "topic-setashome-text";

    private SetAsHomeText() {
    }

    private static String text(String variation, int defaultId) {
        return RemoteConfig2.getStringVariation(TOPIC, variation, AppContext2.context.getString(defaultId));
    }

    private static void log(String event) {
        AutopilotLogger.logTopicEvent(TOPIC, event);
    }

    public static String getTitle() {
        return text("title", R.string.set_as_home_title);
    }

    public static String getDescription() {
        return text("description", R.string.set_as_home_description);
    }

    public static String getButtonText() {
        return text("button", R.string.set_as_home_button);
    }

    public static String getTryAgainTitle() {
        return text("try_again_title", R.string.set_as_home_try_again_title);
    }

    public static String getTryAgainButton() {
        return text("try_again_button", R.string.set_as_home_try_again_button);
    }

    public static String getPopUpTitle() {
        return text("popup_title", R.string.set_as_home_popup_title);
    }

    public static String getPopUpDescription() {
        return text("popup_description", R.string.set_as_home_popup_description);
    }

    public static String getPopUpButton() {
        return text("popup_button", R.string.set_as_home_button);
    }

    public static void onPageShown() {
        log("setashome_page_show");
    }

    public static void onOkClicked() {
        log("setashome_page_ok_click");
    }

    public static void onTryAgainPageShown() {
        log("setashome_tryagain_show");
    }

    public static void onTryAgainClicked() {
        log("setashome_tryagain_click");
    }

    public static void onGuideSucceed1() {
        log("setashome_guide_success_1");
    }

    public static void onGuideSucceed2() {
        log("setashome_guide_success_2");
    }

    public static void onPopUpAlertShown() {
        log("setashome_popup_show");
    }

    public static void onPopUpAlertClicked() {
        log("setashome_popup_click");
    }

    public static void onPopUpAlertSuccess() {
        log("setashome_popup_success");
    }
}
