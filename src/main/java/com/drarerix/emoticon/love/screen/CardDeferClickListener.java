/*
 * Click listener that collapses the card by calling setExpanded(false) on the holder it was given.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class CardDeferClickListener implements View.OnClickListener {
  private final ResultCardHolder presenter;

  CardDeferClickListener(ResultCardHolder presenter) {
    this.presenter = presenter;
  }

  public final void onClick(View view) {
    presenter.setExpanded(false);
  }
}
