package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.bravoria.libchargingshow.activity.ChargingShowPreviewActivity;

/**
 * Routes the preview page's back button to the activity's back handling.
 */
public final class PreviewBackClickListener implements View.OnClickListener {
    private final ChargingShowPreviewActivity activity;

    public PreviewBackClickListener(ChargingShowPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
