/*
 * When run, logs the JunkCleaner card-shown event, then forwards to onCardShown on the holder
 * supplied at construction.
 */
package com.drarerix.emoticon.love.screen;

final class JunkCleanerCardShowTask implements Runnable {

  private final ResultCardHolder presenter;

  JunkCleanerCardShowTask(ResultCardHolder presenter) {
    this.presenter = presenter;
  }

  public final void run() {
    EventLogger.logEvent("ResultPage_Cards_Show", new String[]{"type", "JunkCleaner"});
    presenter.onCardShown();
  }
}
