/*
 * Click listener that marks the card as kept by calling setKept(true) on the holder it wraps.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class CardKeepClickListener implements  View.OnClickListener {
  private final ResultCardHolder presenter;

  CardKeepClickListener(ResultCardHolder presenter) {
    this.presenter = presenter;
  }

  public final void onClick(View view) {
    presenter.setKept(true);
  }
}
