/*
 * Click listener that dismisses the held TipPresenter on every click, whichever view was clicked.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class ToastCloseClickListener implements View.OnClickListener {
    private final TipPresenter presenter;

    ToastCloseClickListener(TipPresenter present) {
        this.presenter = present;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.dismiss();
    }
}
