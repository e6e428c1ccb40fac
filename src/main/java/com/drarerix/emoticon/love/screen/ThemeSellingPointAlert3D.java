/*
 * Selling-point alert for 3D themes that opens the theme named by the configured content text
 * through ActivityLauncher and stays hidden once the theme feature-click flag, shared with
 * ThemeSellingPointAlert, is true.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;

public final class ThemeSellingPointAlert3D extends SellingPointAlert {

    @Override
    protected void onClick(final Activity activity) {
        super.onClick(activity);
        ActivityLauncher.launchTheme(contentText);
    }

    @Override
    protected boolean isFeatureClicked() {
        return PrefsManager.getInstance(AppContext2.PREFS_MAIN).getBoolean("clicked_featuretheme", false);
    }

    @Override
    public GuideManager.GuideType getGuideType() {
        return GuideManager.GuideType.SELLING_POINT_3D_THEME;
    }

}
