/*
 * Handles the main button of the set-as-home page, where isDefault picks the try-again flow (true)
 * or the OK flow (false). In both flows the layout is updated first and the events are logged
 * around prepareOptimizeEvent. The click is then tracked with true, where the skip listener passes
 * false.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.welcome.CommonSetAsDefaultLayout;

public final class SetAsDefaultClickListener implements View.OnClickListener {
    private final CommonSetAsDefaultLayout layout;
    private final boolean isDefault;

    public SetAsDefaultClickListener(CommonSetAsDefaultLayout layout, boolean isDefault) {
        this.layout = layout;
        this.isDefault = isDefault;
    }

    @Override
    public final void onClick(View v) {
        CommonSetAsDefaultLayout layout = this.layout;
        boolean isDefault = this.isDefault;
        layout.setAsDefault(isDefault);
        if (isDefault) {
            SetAsHomeText.onTryAgainClicked();
            AnalyticsLogger.logEvent("Opening_SetAsHome_Guide_Viewed_2", true);
            AnalyticsLogger.logEvent("Opening_SetAsHome_TryAgain_Clicked", true);
            // Called between the plain event and its _Optimize event, in both branches.
            LauncherApplication.prepareOptimizeEvent();
            AnalyticsLogger.logEvent("Opening_SetAsHome_TryAgain_Clicked_Optimize", true);
        } else {
            SetAsHomeText.onOkClicked();
            AnalyticsLogger.logEvent("Opening_SetAsHome_Guide_Viewed_1", true);
            AnalyticsLogger.logEvent("Opening_SetAsHome_Page_OK_Clicked", true);
            LauncherApplication.prepareOptimizeEvent();
            AnalyticsLogger.logEvent("Opening_SetAsHome_Page_OK_Clicked_Optimize", true);
            // One more event records what DefaultLauncherChecker reported at the moment of the
            // tap.
            if (DefaultLauncherChecker.isEnabled()) {
                AnalyticsLogger.logEvent("Opening_SetAsHome_Page_OK_Clicked_SetDefaultFL");
            } else {
                AnalyticsLogger.logEvent("Opening_SetAsHome_Page_OK_Clicked_WithoutSetDefaultFL");
            }
        }
        layout.trackClick(isDefault, true);
    }
}
