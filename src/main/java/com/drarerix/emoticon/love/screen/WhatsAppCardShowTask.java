/*
 * Shared, stateless show task for the WhatsApp guide card. When run it logs three show events,
 * increments the stored WhatsApp promotion shown count and records the current time in
 * milliseconds as the last shown time.
 */
package com.drarerix.emoticon.love.screen;

final class WhatsAppCardShowTask implements Runnable {
    final static Runnable instance = new WhatsAppCardShowTask();

    private WhatsAppCardShowTask() {
    }

    @Override
    public final void run() {
        EventLogger.logEvent("ResultPage_NotificationAccess_Show", true, new String[]{"type", "WhatsApp_Card"});
        EventLogger.logEvent("ResultPage_Cards_Show", new String[]{"type", "Guide_WA"});
        EventLogger.logEvent("WhatsAppFB_Guide_Show", new String[]{"type", "RESULT_PAGE_CARD"});
        PrefsManager.getInstance(AppGlobals.context).increment("PREF_KEY_WA_PROMOTION_CARD_SHOWN_COUNT");
        PrefsManager.getInstance(AppGlobals.context).putLong("PREF_KEY_WA_PROMOTION_CARD_SHOWN_TIME", System.currentTimeMillis());
    }
}
