package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.provider.Telephony;

/**
 * The message assistant's switches: the user's choice to see message alerts, the notification
 * cleaner's switch, and what the alerts depend on (notification access, the default SMS app).
 */
public final class NotificationHelper {
    static final String PREF_MESSAGE_ASSISTANT = "prefs_message_assistant";
    static final String PREF_NOTIFICATION_CLEANER = "prefs_notification_cleaner_enabled";

    private NotificationHelper() {
    }

    /** The user's switch for message alerts (settings, welcome guide); off until switched on. */
    public static boolean isEnabled() {
        return PrefsManager.getInstance().getBoolean(PREF_MESSAGE_ASSISTANT, false);
    }

    public static void setEnabled(boolean enabled) {
        PrefsManager.getInstance().putBoolean(PREF_MESSAGE_ASSISTANT, enabled);
    }

    public static boolean isNotificationEnabled() {
        return isEnabled();
    }

    public static void setNotificationsEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /** Whether this app may read the notifications of other apps (the messengers' messages). */
    public static boolean isNotificationAccessEnabled() {
        return AccessSettings.isAccessGranted();
    }

    public static void setNotificationCleanerEnabled(boolean enabled) {
        PrefsManager.getInstance().putBoolean(PREF_NOTIFICATION_CLEANER, enabled);
    }

    public static String getDefaultSmsPackage(Context context) {
        return Telephony.Sms.getDefaultSmsPackage(context);
    }
}
