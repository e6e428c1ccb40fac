/*
 * Selling-point alert for 3D wallpapers: a click looks up the wallpaper whose id is the configured
 * content text and hands it to CurrentUserHolder.launch. The wallpaper feature-click flag, also
 * read by the live wallpaper alert, keeps it hidden once set.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;

import com.drarerix.emoticon.love.screen.customize.WallpaperInfo;

public final class WallpaperSellingPointAlert3D extends SellingPointAlert {

    @Override
    protected void onClick(final Activity activity) {
        super.onClick(activity);
        CurrentUserHolder.launch(activity, WallpaperInfo.findById(contentText));
    }

    @Override
    protected boolean isFeatureClicked() {
        return PrefsManager.getInstance(AppContext2.PREFS_MAIN).getBoolean("clicked_featurewallpaper", false);
    }

    @Override
    public GuideManager.GuideType getGuideType() {
        return GuideManager.GuideType.SELLING_POINT_3D_WALLPAPER;
    }

}
