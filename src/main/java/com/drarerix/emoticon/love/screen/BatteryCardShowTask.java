/*
 * Runnable that, when run, logs a result-page card-shown event tagged Battery and then calls
 * onCardShown on the holder it wraps.
 */
package com.drarerix.emoticon.love.screen;

final class BatteryCardShowTask implements Runnable {
  private final ResultCardHolder presenter;

  BatteryCardShowTask(ResultCardHolder presenter) {
    this.presenter = presenter;
  }

  public final void run() {
    EventLogger.logEvent("ResultPage_Cards_Show", new String[]{"type", "Battery"});
    presenter.onCardShown();
  }
}
