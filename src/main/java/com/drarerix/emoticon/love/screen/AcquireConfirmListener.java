package com.drarerix.emoticon.love.screen;

import android.content.DialogInterface;

import com.drarerix.emoticon.love.screen.desktop.gdpr.DataUsageAcquireActivity;

/** The back dialog's positive button: the user agrees to the data usage, and the screen closes. */
public final class AcquireConfirmListener implements DialogInterface.OnClickListener {
    private final DataUsageAcquireActivity activity;

    public AcquireConfirmListener(DataUsageAcquireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GdprConsentManager.setGrantedState(true);
        dialog.dismiss();
        activity.finish();
    }
}
