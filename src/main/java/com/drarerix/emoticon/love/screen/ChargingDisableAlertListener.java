/*
 * Opens a confirmation dialog for turning off the charging improver alert, and logs a show event
 * with the screen's source on every tap. The dialog is built on first use and stored in the
 * activity's alertDialog field. The cancel and close listeners also read that field and set it
 * back to null, so the next tap after either of them builds a new dialog.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.tormerio.chargingimprover.ChargingImproverActivity;

public final class ChargingDisableAlertListener implements View.OnClickListener {
    private final ChargingImproverActivity activity;

    @Override
    public final void onClick(View v) {
        ChargingImproverActivity activity = this.activity;
        // A stored dialog is reused, so repeated taps don't inflate the layout or attach listeners
        // again.
        if (activity.alertDialog == null) {
            activity.alertDialog = new Dialog(activity, ChargingResourceIds.StyleIds.dialog);
            activity.alertDialog.setContentView(ChargingResourceIds.LayoutIds.charging_module_alert_close_charge_screen);
            TextView titleView = (TextView) activity.alertDialog.findViewById(ChargingResourceIds.ViewIds.close_alert_title);
            TextView messageView = (TextView) activity.alertDialog.findViewById(ChargingResourceIds.ViewIds.close_alert_msg);
            titleView.setText(ChargingResourceIds.StringIds.disable_charging_improver_title);
            messageView.setText(ChargingResourceIds.StringIds.disable_charging_improver_msg);
            View cancelButton = activity.alertDialog.findViewById(ChargingResourceIds.ViewIds.alert_cancel);
            View closeButton = activity.alertDialog.findViewById(ChargingResourceIds.ViewIds.alert_close);
            // Cancel only dismisses the dialog; close also turns the alert feature off and
            // finishes the activity.
            cancelButton.setOnClickListener(new CloseDialogClickListener(activity));
            closeButton.setOnClickListener(new DisableAlertClickListener(activity));
            cancelButton.setBackgroundDrawable(DrawableFactory.createCornerDrawable(0.0F, DisplayUtils2.dpToPx(8.0F)));
            closeButton.setBackgroundDrawable(DrawableFactory.createCornerDrawable(DisplayUtils2.dpToPx(8.0F), 0.0F));
        }

        // Runs on every tap, whether the dialog was just built or reused.
        ChargingImproverActivity.showDialog(activity.alertDialog);
        ChargingStatistics.getInstance()
                .logEvent("ChargingImprover2_DisableAlert_Show", "from", activity.fromSource);
    }

    public ChargingDisableAlertListener(ChargingImproverActivity activity) {
        this.activity = activity;
    }
}
