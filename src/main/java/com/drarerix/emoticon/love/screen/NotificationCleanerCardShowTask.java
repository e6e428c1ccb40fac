/*
 * Stateless show task for the notification cleaner card, kept as one shared instance; when run it
 * logs a notification-access show event and a card-shown event.
 */
package com.drarerix.emoticon.love.screen;

final class NotificationCleanerCardShowTask implements Runnable {
  final static Runnable instance = new NotificationCleanerCardShowTask();

  public final void run() {
    EventLogger.logEvent("ResultPage_NotificationAccess_Show", true, new String[]{"type", "NotificationCleaner_Card"});
    EventLogger.logEvent("ResultPage_Cards_Show", new String[]{"type", "NotificationCleaner"});
  }

  private NotificationCleanerCardShowTask() {
  }
}
