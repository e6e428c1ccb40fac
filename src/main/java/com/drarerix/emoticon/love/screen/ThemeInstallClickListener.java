/*
 * Handles a row's Install button: it logs the click with the adapter's page type, passes the theme
 * id to FiveStarPrefs.markThemeInstalled, then reports the click through the adapter's source
 * attribution.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class ThemeInstallClickListener implements View.OnClickListener {
    private final ThemeListAdapter3 owner;
    private final String themeId;

    ThemeInstallClickListener(ThemeListAdapter3 owner, String themeId) {
        this.owner = owner;
        this.themeId = themeId;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsLogger.logEvent("Theme_List_InstallBtnClicked", "From", "Page" + this.owner.pageType);
        FiveStarPrefs.markThemeInstalled(this.themeId);
        this.owner.reportThemeClick(this.themeId);
    }
}
