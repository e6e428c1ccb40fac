/*
 * Click handler for the boost guide card: enables the locker, shows a confirmation toast, drops
 * the first list item and logs the click.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class GuideBoostDismissClickListener implements View.OnClickListener {
  private final ResultCardHolder presenter;

  GuideBoostDismissClickListener(ResultCardHolder presenter) {
    this.presenter = presenter;
  }

  public final void onClick(View view) {
    LockerEnabler.enableLocker();
    RemoteConfig.getBoolean(false, new String[]{"Application", "Locker", "AutoOpenWhenSwitchOn"});
    ToastHelper.show(R.string.feature_enabled_toast, 0);
    // Drop the guide card at the top of the list
    if (presenter.items != null && presenter.items.size() > 0) {
      presenter.items.remove(0);
      presenter.notifyItemRemoved(0);
      // After index 0 is removed, every remaining item shifts up one, so all remaining positions
      // are flagged changed; with three items left the range is (0, 3).
      presenter.notifyItemRangeChanged(0, presenter.items.size());
    }
    EventLogger.logEvent("ResultPage_Cards_Click", new String[]{"Type", "Guide_BP"});
  }
}
