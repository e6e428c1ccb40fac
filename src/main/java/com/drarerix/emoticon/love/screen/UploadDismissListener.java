/*
 * Runs when the upload dialog closes. It saves the activity's wallpaper file to the gallery, posts
 * the gallery-saved event, shows a toast and finishes the activity.
 */
package com.drarerix.emoticon.love.screen;

import android.content.DialogInterface;

import com.drarerix.emoticon.love.screen.customize.activity.UploadWallpaperActivity;

final class UploadDismissListener implements DialogInterface.OnDismissListener {
    private final UploadWallpaperActivity uploadActivity;

    UploadDismissListener(UploadWallpaperActivity activity) {
        this.uploadActivity = activity;
    }

    public final void onDismiss(DialogInterface dialog) {
        UploadWallpaperActivity activity = this.uploadActivity;
        WallpaperHelper.getInstance().saveToGallery(activity.wallpaperFile);
        EventBus.post("NOTIFICATION_WALLPAPER_GALLERY_SAVED");
        ToastHelper.show(R.string.ad9, 0);
        activity.finish();
    }
}
