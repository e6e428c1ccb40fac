/*
 * Click handler for the unread message guide card: logs a notification-access click, a card click
 * and a guide click, then passes the UnreadMessage key to the holder's guide click handler.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class UnreadMessageCardClickListener implements View.OnClickListener {
  private final ResultCardHolder presenter;
  UnreadMessageCardClickListener(ResultCardHolder presenter) {
    this.presenter = presenter;
  }

  public final void onClick(View view) {
    EventLogger.logEvent("ResultPage_NotificationAccess_Clicked", true, new String[]{"type", "UnreadMessage_Card"});
    EventLogger.logEvent("ResultPage_Cards_Click", new String[]{"Type", "Guide_UM"});
    EventLogger.logEvent("UnreadMessage_Guide_Click", true, new String[]{"type", "ResultPage_Card"});
    presenter.onGuideCardClicked("UnreadMessage");
  }
}
