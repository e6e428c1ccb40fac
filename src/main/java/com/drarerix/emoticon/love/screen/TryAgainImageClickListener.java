/*
 * Tutorial image handler, set only when SessionTracker enables image clicks: calls tryAgain with
 * location "image".
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class TryAgainImageClickListener implements View.OnClickListener {

    private final SetAsDefaultTryAgainDialog dialog;

    TryAgainImageClickListener(SetAsDefaultTryAgainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.tryAgain("image");

    }
}
