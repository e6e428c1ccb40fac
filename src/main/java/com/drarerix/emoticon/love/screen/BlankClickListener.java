/*
 * Click handler for the popup's background that forwards the tap to the popup, which logs a
 * blank-tap event and dismisses with animation.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class BlankClickListener implements View.OnClickListener {
    private final UninstallPopupView popup;

    @Override
    public final void onClick(View v) {
        popup.onBlankTapped();
    }

    BlankClickListener(UninstallPopupView popup) {
        this.popup = popup;
    }
}
