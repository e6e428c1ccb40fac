/*
 * Shared, stateless show task for the notification cleaner guide card. When run it logs three show
 * events, increments the stored guide show count and saves the current time in milliseconds as the
 * last shown time; it notifies no holder.
 */
package com.drarerix.emoticon.love.screen;

final class NotificationGuideShowTask implements Runnable {
    final static Runnable instance = new NotificationGuideShowTask();

    private NotificationGuideShowTask() {
    }

    @Override
    public final void run() {
        EventLogger.logEvent("ResultPage_NotificationAccess_Show", true, new String[]{"type", "Guide_NC"});
        EventLogger.logEvent("ResultPage_Cards_Show", new String[]{"type", "Guide_NC"});
        EventLogger.logEvent("NotificationCleaner_Guide_Show", new String[]{"type", "ResultPage_Card"});
        PrefsManager.getInstance(AppGlobals.context).increment("PREF_KEY_GUIDE_NC_SHOW_COUNT");
        PrefsManager.getInstance(AppGlobals.context).putLong("PREF_KEY_NC_PROMOTION_CARD_SHOWN_TIME", System.currentTimeMillis());
    }
}
