/*
 * Click handler that only dismisses the preview activity's panel; it changes no other state.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.customize.activity.WallpaperPreviewActivity;

public final class PreviewApplyClickListener implements View.OnClickListener {
    private final WallpaperPreviewActivity activity;

    public PreviewApplyClickListener(WallpaperPreviewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.panel.dismiss();
    }
}
