package com.drarerix.emoticon.love.screen;

import android.content.DialogInterface;

import com.drarerix.emoticon.love.screen.desktop.gdpr.DataUsageSettingsActivity;

/** Data usage stays on: the dialog closes and nothing changes. */
public final class ConfirmCancelListener implements DialogInterface.OnClickListener {
    private final DataUsageSettingsActivity activity;

    public ConfirmCancelListener(DataUsageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
