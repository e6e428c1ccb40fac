package com.drarerix.emoticon.love.screen;

import android.content.DialogInterface;

import com.drarerix.emoticon.love.screen.desktop.gdpr.DataUsageAcquireActivity;

/** The back dialog's negative button: the user declines the data usage, and the screen closes. */
public final class AcquireDeclineListener implements DialogInterface.OnClickListener {
    private final DataUsageAcquireActivity activity;

    public AcquireDeclineListener(DataUsageAcquireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GdprConsentManager.setGrantedState(false);
        dialog.dismiss();
        activity.finish();
    }
}
