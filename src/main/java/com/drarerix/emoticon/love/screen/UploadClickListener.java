/*
 * Starts the upload flow on click, but only when the activity is ready and has a wallpaper file.
 * It shows a non-cancelable dialog and schedules UploadDelayTask after 1200 ms.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.view.View;

import com.drarerix.emoticon.love.screen.customize.activity.UploadWallpaperActivity;

public final class UploadClickListener implements View.OnClickListener {
    private final UploadWallpaperActivity uploadActivity;

    public UploadClickListener(UploadWallpaperActivity activity) {
        this.uploadActivity = activity;
    }

    public final void onClick(View view) {
        UploadWallpaperActivity activity = this.uploadActivity;
        // Both conditions must hold, so a click before the file is set does nothing.
        if (activity.ready && activity.wallpaperFile != null) {
            AnalyticsLogger.logEvent("Wallpaper_Userupload_Btn_Clicked");
            activity.loadingDialog = LoadingDialog.create(activity, "Uploading...");
            activity.loadingDialog.show();
            activity.loadingDialog.setCancelable(!true);
            // The new Handler uses the clicking thread's Looper, so UploadDelayTask runs on that
            // thread.
            Handler handler = new Handler();
            handler.postDelayed(new UploadDelayTask(activity), 1200);
        }
    }
}
