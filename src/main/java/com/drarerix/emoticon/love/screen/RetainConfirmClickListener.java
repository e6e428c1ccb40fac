package com.drarerix.emoticon.love.screen;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.bravoria.libchargingshow.activity.ChargingShowPreviewActivity;

/**
 * Passes the retain dialog's confirm click, with its dialog and checkbox, to the preview
 * activity's confirmRetain.
 */
public final class RetainConfirmClickListener implements View.OnClickListener {
    private final ChargingShowPreviewActivity activity;
    private final Dialog dialog;
    private final CheckBox checkBox;

    public RetainConfirmClickListener(ChargingShowPreviewActivity activity, Dialog dialog, CheckBox checkBox) {
        this.activity = activity;
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        activity.confirmRetain(dialog, checkBox);
    }
}
