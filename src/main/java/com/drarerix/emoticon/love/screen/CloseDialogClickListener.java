/*
 * Cancel handler for the disable-alert dialog. It dismisses the dialog stored on the activity and
 * clears the field, so the next disable tap builds a new dialog.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.tormerio.chargingimprover.ChargingImproverActivity;

final class CloseDialogClickListener implements View.OnClickListener {
    private final ChargingImproverActivity activity;

    @Override
    public final void onClick(View view) {
        ChargingImproverActivity activity = this.activity;
        // After the field is cleared, a second tap does nothing.
        if (activity.alertDialog != null) {
            ChargingImproverActivity.dismissDialog(activity.alertDialog);
            activity.alertDialog = null;
        }
    }

    CloseDialogClickListener(ChargingImproverActivity activity) {
        this.activity = activity;
    }
}
