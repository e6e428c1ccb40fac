/*
 * Click listener that asks its holder to hide the card, ignoring which view was clicked.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class ResultCardHideClickListener implements View.OnClickListener {
    private final ResultCardHolder presenter;

    ResultCardHideClickListener(ResultCardHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        presenter.hideCard();
    }
}
