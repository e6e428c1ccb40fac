/*
 * When run, logs the BoostPlus card-shown analytics event and then calls onCardShown on the holder
 * passed at construction.
 */
package com.drarerix.emoticon.love.screen;

final class BoostPlusCardShowTask implements Runnable {
  private final ResultCardHolder presenter;

  BoostPlusCardShowTask(ResultCardHolder presenter) {
    this.presenter = presenter;
  }

  public final void run() {
    EventLogger.logEvent("ResultPage_Cards_Show", new String[]{"type", "BoostPlus"});
    presenter.onCardShown();
  }
}
