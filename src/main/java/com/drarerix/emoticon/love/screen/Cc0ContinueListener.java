/*
 * Click handler for the CC0 protocol screen that records the user's agreement in preferences under
 * "PREFS_KEY_CC0_USER_AGREED". It then opens UploadWallpaperActivity with a custom transition and
 * closes the protocol screen.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.customize.activity.Cc0ProtocolActivity;
import com.drarerix.emoticon.love.screen.customize.activity.UploadWallpaperActivity;

// 同意协议并进入上传壁纸界面
public final class Cc0ContinueListener implements View.OnClickListener {
    private final Cc0ProtocolActivity activity;

    @Override
    public final void onClick(View v) {
        Cc0ProtocolActivity activity = this.activity;
        PrefsManager.getInstance(AppContext2.context).putBoolean("PREFS_KEY_CC0_USER_AGREED", true);
        activity.startActivity(new Intent(activity, UploadWallpaperActivity.class));
        // overridePendingTransition sets the animation for the transition just started, so it
        // stays after startActivity.
        activity.overridePendingTransition(R.anim.w, R.anim.y);
        // Finishing removes the protocol screen, so going back from the upload screen does not
        // return to it.
        activity.finish();
    }

    public Cc0ContinueListener(Cc0ProtocolActivity activity) {
        this.activity = activity;
    }
}
