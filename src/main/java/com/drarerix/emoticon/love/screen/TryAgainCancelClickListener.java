/*
 * Handler for the cancel view inside the strategy tutorial layout: calls the dialog's cancel,
 * which stops the checker and dismisses.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class TryAgainCancelClickListener implements View.OnClickListener {

    private final SetAsDefaultTryAgainDialog dialog;

    TryAgainCancelClickListener(SetAsDefaultTryAgainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
