/*
 * Passes clicks in the retain dialog to ChargingShowPreviewActivity.handleRetainCheck along with
 * the dialog and checkbox it was built with.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.bravoria.libchargingshow.activity.ChargingShowPreviewActivity;

public final class RetainCheckClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final CheckBox checkBox;

    public RetainCheckClickListener(Dialog dialog, CheckBox checkBox) {
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        ChargingShowPreviewActivity.handleRetainCheck(dialog, checkBox);
    }
}
