/*
 * Handles the apply choice in the retain dialog. It clicks the preview page's apply button when
 * one exists, dismisses the dialog, and logs whether the do-not-ask-again box was checked.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.bravoria.libchargingshow.activity.ChargingShowPreviewActivity;

public final class RetainApplyClickListener implements View.OnClickListener {
    private final ChargingShowPreviewActivity activity;
    private final Dialog dialog;
    private final CheckBox checkBox;

    public RetainApplyClickListener(ChargingShowPreviewActivity activity, Dialog dialog, CheckBox checkBox) {
        this.activity = activity;
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // performClick runs the apply button's own listener, so applying here behaves the same as
        // tapping the button.
        if (activity.previewPage != null && activity.previewPage.applyButton != null) {
            activity.previewPage.applyButton.performClick();
        }
        dialog.dismiss();
        ChargingShowManager.getInstance()
                .logEventWithValues("ChargingShow_RetainPage_Click", "button", "apply", "status",
                        checkBox.isChecked() ? "donotaskagain" : "askagain");
    }
}
