/*
 * Finishes a wallpaper attempt and relies on the progressDialog that setWallpaper created. On
 * success it dismisses the dialog with false, marks the ad handled and destroys the main ad so
 * showAd does nothing, then reports false. On failure it dismisses with true and shows the
 * R.string.wc toast.
 */
package com.drarerix.emoticon.love.screen;

import android.widget.Toast;

final class WallpaperResultRunnable implements Runnable {
    private final GreetingView greetingView;
    private final boolean success;

    @Override
    public final void run() {
        GreetingView greetingView = this.greetingView;
        boolean success = this.success;
        if (success) {
            greetingView.progressDialog.dismiss(false);
            greetingView.adHandled = true;
            if (greetingView.ad != null) {
                greetingView.ad.destroy();
                greetingView.ad = null;
            }
            greetingView.notifyCallback(false);
        } else {
            greetingView.progressDialog.dismiss(true);
            ToastHelper.show(R.string.wc, Toast.LENGTH_SHORT);
        }
    }

    WallpaperResultRunnable(GreetingView view, boolean result) {
        this.greetingView = view;
        this.success = result;
    }
}
