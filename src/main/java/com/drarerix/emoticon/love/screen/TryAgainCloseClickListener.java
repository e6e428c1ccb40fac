/*
 * Handler for the alt-style close view: calls the dialog's cancel, the same path as the tutorial's
 * cancel control.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class TryAgainCloseClickListener implements View.OnClickListener {

    private final SetAsDefaultTryAgainDialog dialog;

    TryAgainCloseClickListener(SetAsDefaultTryAgainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
