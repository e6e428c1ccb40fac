/*
 * Click handler for the notification cleaner card: opens the cleaner settings from the holder's
 * activity with a result-page source tag, closes the result page, then logs two click events.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class NotificationCleanerCardClickListener implements View.OnClickListener {
  private final ResultCardHolder presenter;

  NotificationCleanerCardClickListener(ResultCardHolder presenter) {
    this.presenter = presenter;
  }

  public final void onClick(View view) {
    NotificationCleanerUtils.openCleanerSettings(presenter.activity, "RESULT_PAGE_CARD");
    presenter.activity.closePage();
    EventLogger.logEvent("ResultPage_NotificationAccess_Clicked", true, new String[]{"type", "NotificationCleaner_Card"});
    EventLogger.logEvent("ResultPage_Card_Clicked", new String[]{"type", "NotificationCleaner"});
  }
}
