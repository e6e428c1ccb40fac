/*
 * Runnable that logs a card-shown event with type JunkCleaner and then calls the holder's
 * onCardShown.
 */
package com.drarerix.emoticon.love.screen;

final class JunkCleanerCardRevealTask implements Runnable {

  private final ResultCardHolder presenter;

  JunkCleanerCardRevealTask(ResultCardHolder presenter) {
    this.presenter = presenter;
  }

  public final void run() {
    EventLogger.logEvent("ResultPage_Cards_Show", new String[]{"type", "JunkCleaner"});
    presenter.onCardShown();
  }
}
