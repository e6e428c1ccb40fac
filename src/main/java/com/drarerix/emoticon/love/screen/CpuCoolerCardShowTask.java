/*
 * When run, records a CPUCooler card-shown event, then calls onCardShown on the holder supplied at
 * construction.
 */
package com.drarerix.emoticon.love.screen;

final class CpuCoolerCardShowTask implements Runnable {

  private final ResultCardHolder presenter;

  CpuCoolerCardShowTask(ResultCardHolder presenter) {
    this.presenter = presenter;
  }

  public final void run() {
    EventLogger.logEvent("ResultPage_Cards_Show", new String[]{"type", "CPUCooler"});
    presenter.onCardShown();
  }
}
