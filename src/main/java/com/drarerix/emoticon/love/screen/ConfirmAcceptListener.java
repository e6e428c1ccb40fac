package com.drarerix.emoticon.love.screen;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.drarerix.emoticon.love.screen.desktop.gdpr.DataUsageSettingsActivity;

/**
 * Data usage turned off: the consent is withdrawn and kept, the switch goes off, and the app ends
 * after telling the user so, since the services that used the data run from its start.
 */
public final class ConfirmAcceptListener implements DialogInterface.OnClickListener {
    private final DataUsageSettingsActivity activity;

    public ConfirmAcceptListener(DataUsageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GdprConsentManager.setGrantedState(false);
        activity.switchView.setChecked(false);
        dialog.dismiss();
        activity.policyDialog = new PolicyDialogFragment();
        activity.policyDialog.show(activity.getSupportFragmentManager(), "policy");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                DataUsageSettingsActivity.exitApp();
            }
        }, 2000);
    }
}
