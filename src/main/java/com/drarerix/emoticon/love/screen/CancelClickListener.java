/*
 * Click handler that forwards to the popup's cancel path, which logs a cancel event and dismisses
 * the popup with animation.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private final UninstallPopupView popup;

    @Override
    public final void onClick(View v) {
        popup.onCancel();
    }

    CancelClickListener(UninstallPopupView popup) {
        this.popup = popup;
    }
}
