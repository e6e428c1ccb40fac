package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.gdpr.DataUsageAcquireActivity;

/** The close button acts as back: it asks the user to decide first. */
public final class AcquireCloseClickListener implements View.OnClickListener {
    private final DataUsageAcquireActivity activity;

    public AcquireCloseClickListener(DataUsageAcquireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
