/*
 * Click listener for the Bad button on the five-star card: logs the button click with type Bad,
 * then hands control to the holder's five-star button handler.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class FiveStarBadClickListener implements View.OnClickListener {
  private final ResultCardHolder presenter;

  FiveStarBadClickListener(ResultCardHolder presenter) {
    this.presenter = presenter;
  }

  public final void onClick(View view) {
    EventLogger.logEvent("Card_FiveStar_Button_Clicked", new String[]{"type", "Bad"});
    presenter.onFiveStarButtonClicked();
  }
}
