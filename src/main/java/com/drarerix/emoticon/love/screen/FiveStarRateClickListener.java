/*
 * Click listener for the five-star choice on the rating card: it logs two click events, starts the
 * app rating call and may show a floating rating window.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;

final class FiveStarRateClickListener implements View.OnClickListener {
  private final ResultCardHolder presenter;

  FiveStarRateClickListener(ResultCardHolder presenter) {
    this.presenter = presenter;
  }

  public final void onClick(View view) {
    EventLogger.logEvent("Card_FiveStar_FiveStar_Clicked");
    EventLogger.logEvent("Card_FiveStar_Button_Clicked", new String[]{"type", "Five Star"});
    AppRating.rate();
    // The floating window is shown only when float-window permission is granted; otherwise only
    // the events and the rate call happen.
    if (PermissionUtils.canShowFloatWindow()) {
      LauncherFloatWindowManager.getInstance().show(ContextProvider.get(), LauncherFloatWindowManager.WindowType.FIVE_STAR_RATE, false);
    }
  }
}
