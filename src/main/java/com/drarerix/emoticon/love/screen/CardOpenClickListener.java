/*
 * Click listener that expands the card by passing true to the holder's setExpanded; the clicked
 * view is not used.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class CardOpenClickListener implements View.OnClickListener {
  private final ResultCardHolder presenter;

  CardOpenClickListener(ResultCardHolder presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View view) {
    presenter.setExpanded(true);
  }
}
