/*
 * Single shared show task for the unread message guide card. When run it logs three show events,
 * then increments the stored shown count and saves the current time in milliseconds under the
 * unread message preference keys; no holder is notified.
 */
package com.drarerix.emoticon.love.screen;

final class UnreadMessageCardShowTask implements Runnable {
  final static Runnable instance = new UnreadMessageCardShowTask();
  public final void run() {
    EventLogger.logEvent("ResultPage_NotificationAccess_Show", true, new String[]{"type", "UnreadMessage_Card"});
    EventLogger.logEvent("UnreadMessage_Guide_Show", true, new String[]{"type", "ResultPage_Card"});
    EventLogger.logEvent("ResultPage_Cards_Show", new String[]{"type", "Guide_UM"});
    PrefsManager.getInstance(AppGlobals.context).increment("PREF_KEY_UM_PROMOTION_CARD_SHOWN_COUNT");
    PrefsManager.getInstance(AppGlobals.context).putLong("PREF_KEY_UM_PROMOTION_CARD_SHOWN_TIME", System.currentTimeMillis());
  }

  private UnreadMessageCardShowTask() {
  }
}
