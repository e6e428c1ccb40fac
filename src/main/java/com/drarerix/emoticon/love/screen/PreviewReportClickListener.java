/*
 * Opens the report-reason screen for the current wallpaper. It closes the panel first and passes
 * the wallpaper URL as an extra.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.customize.activity.WallpaperPreviewActivity;
import com.drarerix.emoticon.love.screen.customize.activity.report.SelectReportReasonActivity;

public final class PreviewReportClickListener implements View.OnClickListener {
    private final WallpaperPreviewActivity activity;

    public PreviewReportClickListener(WallpaperPreviewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        WallpaperPreviewActivity activity = this.activity;
        activity.panel.dismiss();
        Intent reportIntent = new Intent(activity, SelectReportReasonActivity.class);
        reportIntent.putExtra("INTENT_KEY_WALLPAPER_URL", activity.wallpaper.getUrl());
        activity.startActivity(reportIntent);
        // The enter transition uses the given animation, and 0 means the preview screen gets no
        // exit animation.
        activity.overridePendingTransition(R.anim.u, 0);
    }
}
