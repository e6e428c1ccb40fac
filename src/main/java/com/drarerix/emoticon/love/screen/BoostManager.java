package com.drarerix.emoticon.love.screen;

import android.text.format.DateUtils;

import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;

/**
 * Which guide the boost tip (BoostTipView) offers after a boost, and how often. A guide is offered
 * while its feature is still off and until it has been shown twice, a day apart at least; the tip
 * counts its displays, and after five it shows its ad card instead of a guide.
 */
public final class BoostManager {

    /** The guides the tip reports shows and clicks of. */
    public enum BoostTipType {
        CHARGING, NOTIFICATION, UNREAD_MESSAGE, WHATSAPP
    }

    private static final int MAX_GUIDE_SHOWS = 2;
    private static final String DISPLAY_COUNT = "PREF_KEY_BOOST_TIP_DISPLAY_COUNT";
    private static final String CALL_ASSISTANT = "PREF_KEY_BOOST_TIP_CALL_ASSISTANT_SHOWN_COUNT";
    private static final String CHARGING = "PREF_KEY_BOOST_TIP_CHARGING_SHOWN_COUNT";
    private static final String NOTIFICATION_CLEANER = "PREF_KEY_BOOST_TIP_NOTIFICATION_CLEANER_SHOWN_COUNT";
    private static final String UNREAD_MESSAGE = "PREF_KEY_BOOST_TIP_UNREAD_MESSAGE_SHOWN_COUNT";
    private static final String WHATSAPP = "PREF_KEY_BOOST_TIP_WHATSAPP_SHOWN_COUNT";

    private BoostManager() {
    }

    private static PrefsManager prefs() {
        return PrefsManager.getInstance(AppContext2.appContext);
    }

    public static int getTipDisplayCount() {
        return prefs().getInt(DISPLAY_COUNT, 0);
    }

    public static void onTipDisplayed() {
        increase(DISPLAY_COUNT);
    }

    public static boolean shouldShowCallAssistantTip() {
        return prefs().getInt(CALL_ASSISTANT, 0) < MAX_GUIDE_SHOWS;
    }

    public static void markCallAssistantTipShown() {
        increase(CALL_ASSISTANT);
    }

    public static boolean shouldShowChargingTip() {
        return !ChargingScreenSettings.isChargingScreenEnabled() && prefs().getInt(CHARGING, 0) < MAX_GUIDE_SHOWS;
    }

    public static void markChargingTipShown() {
        increase(CHARGING);
    }

    /** BoostTipView keeps the time it last showed this guide. */
    public static boolean shouldShowNotificationCleanerTip() {
        return !NotificationCleanerProvider.isEnabled() && prefs().getInt(NOTIFICATION_CLEANER, 0) < MAX_GUIDE_SHOWS
                && dayPassed("PREF_KEY_BOOST_TIP_NOTIFICATION_CLEANER_TIP_SHOWN_TIME");
    }

    public static void markNotificationCleanerTipShown() {
        increase(NOTIFICATION_CLEANER);
    }

    public static boolean shouldShowUnreadMessageTip() {
        return prefs().getInt(UNREAD_MESSAGE, 0) < MAX_GUIDE_SHOWS
                && dayPassed("PREF_KEY_BOOST_TIP_UNREAD_MESSAGE_TIP_SHOWN_TIME");
    }

    public static void markUnreadMessageTipShown() {
        increase(UNREAD_MESSAGE);
    }

    public static boolean shouldShowWhatsAppTip() {
        return prefs().getInt(WHATSAPP, 0) < MAX_GUIDE_SHOWS;
    }

    public static void markWhatsAppTipShown() {
        increase(WHATSAPP);
    }

    public static void recordTipShown(BoostTipType type) {
        AnalyticsLogger.logEvent("BoostTip_Guide_Shown", "type", type.name());
    }

    public static void recordTipClicked(BoostTipType type) {
        AnalyticsLogger.logEvent("BoostTip_Guide_Clicked", "type", type.name());
    }

    private static boolean dayPassed(String shownTimeKey) {
        return System.currentTimeMillis() - prefs().getLong(shownTimeKey, 0L) >= DateUtils.DAY_IN_MILLIS;
    }

    private static void increase(String key) {
        prefs().putInt(key, prefs().getInt(key, 0) + 1);
    }
}
