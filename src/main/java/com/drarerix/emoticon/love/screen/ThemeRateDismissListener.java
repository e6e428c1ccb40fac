/*
 * Finishes a theme apply once the loading dialog closes. It shows an error toast when both the
 * captured flag and the show_theme_rate_view preference are true, then passes the saved broadcast
 * intent to the controller's callback.
 */
package com.drarerix.emoticon.love.screen;

import android.content.DialogInterface;
import android.content.Intent;

final class ThemeRateDismissListener implements DialogInterface.OnDismissListener {
    private final ThemeApplyController parent;
    private final boolean shouldShowRate;
    private final Intent resultIntent;

    ThemeRateDismissListener(ThemeApplyController parent, boolean shouldShowRate, Intent resultIntent) {
        this.parent = parent;
        this.shouldShowRate = shouldShowRate;
        this.resultIntent = resultIntent;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ThemeApplyController controller = this.parent;
        boolean shouldShowRate = this.shouldShowRate;
        Intent resultIntent = this.resultIntent;

        if (shouldShowRate && PrefsManager.getInstance().getBoolean("show_theme_rate_view", false)) {
            ToastHelper.showToast(controller.errorTextRes, 0);
        }
        // The callback and theme name are read from the controller at dismiss time, not when the
        // listener was made.
        if (controller.callback != null) {
            controller.callback.onThemeApplied(controller.themeName, resultIntent);
        }
    }
}
