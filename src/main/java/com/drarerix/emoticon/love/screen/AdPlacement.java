package com.drarerix.emoticon.love.screen;

/**
 * The names of the app's ad placements, as the ad config ("expressAds", "interstitialAds",
 * "nativeAds", "rewardedAds") keys them.
 */
public final class AdPlacement {
    private AdPlacement() {
    }

    public static final String MAIN = "Main";
    public static final String WEEL = "Weel";
    public static final String FEATURE_WEEL = "FeatureWeel";
    public static final String GREETING = "Greeting";
    public static final String INTERSTITIAL = "Interstitial";
    public static final String NATIVE = "Native";
    public static final String TOPIC = "Topic";
    public static final String MENU = "SixInOne";
    public static final String SIX_IN_ONE = "SixInOne";
    public static final String ONE_TAP_BOOST = "OneTapBoost";
    public static final String DESKTOP_TIPS = "DesktopTips";
    public static final String APP_DRAWER = "AppDrawer";
    public static final String DRAWER_BOTTOM = "DrawerBottom";
    public static final String FOLDER = "Folder";
    public static final String THEME_LIST = "ThemeList";
    public static final String LUCKY = "Lucky";
    public static final String LUCKY_REWARD = "LuckyReward";
    public static final String TRIVIA = "Trivia";
    public static final String NOTIFICATION_CLEANER = "NotificationCleaner";
    public static final String APP_LOCK = "AppLock";
    public static final String POP_EXPRESS = "PopExpress";
    public static final String PRESENTATION_PANEL = "PresentationPanel";
    public static final String CALL_ASSISTANT = "CallAssistant";

    /** The app lock's panel placement. */
    public static final String placementId = PRESENTATION_PANEL;
    /** The placement the app preloads at start. */
    public static final String preloadPlacement = MAIN;
    /** The native placements that push messages may show. */
    public static final String[] nativePlacements = {NATIVE};
    public static final String pushTopic = TOPIC;
}
