/*
 * When the BP guide card appears, logs its show event, bumps a stored show counter, records the
 * current time in milliseconds as the last shown time, then notifies the holder.
 */
package com.drarerix.emoticon.love.screen;

final class GuideBpShowTask implements Runnable {
  private final ResultCardHolder presenter;

  GuideBpShowTask(ResultCardHolder presenter) {
    this.presenter = presenter;
  }

  public final void run() {
    EventLogger.logEvent("ResultPage_Cards_Show", new String[]{"type", "Guide_BP"});
    PrefsManager.getInstance(AppGlobals.context).increment("PREF_KEY_GUIDE_BP_SHOW_COUNT");
    PrefsManager.getInstance(AppGlobals.context).putLong("PREF_KEY_BP_PROMOTION_CARD_SHOWN_TIME", System.currentTimeMillis());
    presenter.onCardShown();
  }
}
