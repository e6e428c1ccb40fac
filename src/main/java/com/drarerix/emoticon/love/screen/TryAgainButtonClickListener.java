/*
 * Retry button handler: calls tryAgain with location "button", which goes to the try-page click
 * log for alert sources.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class TryAgainButtonClickListener implements View.OnClickListener {

    private final SetAsDefaultTryAgainDialog dialog;
    TryAgainButtonClickListener(SetAsDefaultTryAgainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.tryAgain("button");
    }
}
