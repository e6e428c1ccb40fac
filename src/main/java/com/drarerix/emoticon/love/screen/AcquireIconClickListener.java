package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.gdpr.DataUsageAcquireActivity;

/** The screen's accept button: the user agrees to the data usage, and the screen closes. */
public final class AcquireIconClickListener implements View.OnClickListener {
    private final DataUsageAcquireActivity activity;

    public AcquireIconClickListener(DataUsageAcquireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GdprConsentManager.setGrantedState(true);
        activity.finish();
    }
}
