/*
 * Click listener for the OK button on the five-star card; it logs the click with type OK before
 * calling the holder's shared button handler.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class FiveStarOkClickListener implements View.OnClickListener {
  private final ResultCardHolder presenter;

  FiveStarOkClickListener(ResultCardHolder presenter) {
    this.presenter = presenter;
  }

  public final void onClick(View view) {
    EventLogger.logEvent("Card_FiveStar_Button_Clicked", new String[]{"type", "OK"});
    presenter.onFiveStarButtonClicked();
  }
}
