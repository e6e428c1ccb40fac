/*
 * Confirm handler for the disable-alert dialog. It dismisses and clears the stored dialog, logs
 * two events tagged with the screen's source, turns the alert feature off through
 * ChargingScreenController, and finishes the activity.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.tormerio.chargingimprover.ChargingImproverActivity;

final class DisableAlertClickListener implements View.OnClickListener {
    private final ChargingImproverActivity activity;

    @Override
    public final void onClick(View view) {
        ChargingImproverActivity activity = this.activity;
        // Everything runs only while the dialog is still stored, so a repeated tap after dismissal
        // neither logs again nor finishes the activity twice.
        if (activity.alertDialog != null) {
            ChargingImproverActivity.dismissDialog(activity.alertDialog);
            activity.alertDialog = null;
            ChargingStatistics.getInstance().logEvent("ChargingImprover2_Alert_Close", "from", activity.fromSource, "way", "disable");
            ChargingStatistics.getInstance()
                    .logEvent("ChargingImrover_DisableAlert_Clicked", "from", activity.fromSource);
            ChargingScreenController.setAlertEnabled(false);
            activity.finish();
        }
    }

    DisableAlertClickListener(ChargingImproverActivity activity) {
        this.activity = activity;
    }
}
