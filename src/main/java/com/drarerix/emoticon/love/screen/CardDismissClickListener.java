/*
 * Click listener that marks the card as not kept by calling setKept(false) on its holder.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class CardDismissClickListener implements View.OnClickListener {
  private final ResultCardHolder presenter;

  CardDismissClickListener(ResultCardHolder presenter) {
    this.presenter = presenter;
  }

  public final void onClick(View view) {
    presenter.setKept(false);
  }
}
