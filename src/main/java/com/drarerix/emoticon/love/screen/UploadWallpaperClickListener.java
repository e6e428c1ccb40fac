/*
 * Opens the upload screen when the PREFS_KEY_CC0_USER_AGREED preference is true and the
 * Cc0ProtocolActivity screen otherwise, then logs a click event either way.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.customize.view.LocalCustomizePage;

public final class UploadWallpaperClickListener implements View.OnClickListener {
    private final LocalCustomizePage.LocalPagerAdapter owner;

    public UploadWallpaperClickListener(LocalCustomizePage.LocalPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        LocalCustomizePage.LocalPagerAdapter adapter = this.owner;
        // A missing preference reads as false, so the agreement screen opens until the preference
        // has been stored as true.
        if (PrefsManager.getInstance(AppContext2.appContext).getBoolean("PREFS_KEY_CC0_USER_AGREED", false)) {
            adapter.host.getContext().startActivity(new android.content.Intent(adapter.host.getContext(), com.drarerix.emoticon.love.screen.customize.activity.UploadWallpaperActivity.class));
        } else {
            adapter.host.getContext().startActivity(new android.content.Intent(adapter.host.getContext(), com.drarerix.emoticon.love.screen.customize.activity.Cc0ProtocolActivity.class));
        }
        AnalyticsLogger.logEvent("Wallpaper_Mine_Userupload_Icon_Clicked");
    }
}
