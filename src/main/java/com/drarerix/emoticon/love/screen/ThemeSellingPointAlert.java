package com.drarerix.emoticon.love.screen;

import android.app.Activity;

/**
 * Theme Selling Point Alert, a subclass of {@link SellingPointAlert},
 * shows up the alert for selling point of theme.
 */
public final class ThemeSellingPointAlert extends SellingPointAlert {

    @Override
    protected void onClick(final Activity activity) {
        super.onClick(activity);
        // The content text names the theme to launch.
        ActivityLauncher.launchTheme(contentText);
    }

    @Override
    protected boolean isFeatureClicked() {
        // Shares this key with ThemeSellingPointAlert3D, so a click on either feature suppresses
        // both alerts.
        return PrefsManager.getInstance(AppContext2.PREFS_MAIN).getBoolean("clicked_featuretheme", false);
    }

    @Override
    public GuideManager.GuideType getGuideType() {
        return GuideManager.GuideType.SELLING_POINT_THEME;
    }

}
