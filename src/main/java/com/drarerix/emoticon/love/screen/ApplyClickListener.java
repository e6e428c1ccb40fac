/*
 * Click handler for the uninstall popup's apply button: it passes the popup's stored component,
 * source index and target to the launcher's uninstall call, then removes the popup at once with no
 * animation.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class ApplyClickListener implements View.OnClickListener {
    private final UninstallPopupView popup;

    @Override
    public final void onClick(View v) {
        UninstallPopupView popup = this.popup;
        popup.launcher.uninstallApp(popup.component, popup.sourceIndex, popup.target);
        popup.removeFromOverlay();
    }

    ApplyClickListener(UninstallPopupView popup) {
        this.popup = popup;
    }
}
