/*
 * Runnable that logs a result-page card-shown event with type BoostPlus, then calls the card-shown
 * hook of the holder it was built with.
 */
package com.drarerix.emoticon.love.screen;

final class BoostPlusCardRevealTask implements Runnable {
  private final ResultCardHolder presenter;

  BoostPlusCardRevealTask(ResultCardHolder presenter) {
    this.presenter = presenter;
  }

  public final void run() {
    EventLogger.logEvent("ResultPage_Cards_Show", new String[]{"type", "BoostPlus"});
    presenter.onCardShown();
  }
}
