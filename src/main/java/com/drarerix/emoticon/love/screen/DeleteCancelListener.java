/*
 * Negative button of the intruder selfie delete dialog. It dismisses the dialog only while the
 * activity is neither finishing nor destroyed, and does nothing else.
 */
package com.drarerix.emoticon.love.screen;

import android.content.DialogInterface;

import com.drarerix.emoticon.love.screen.applock.intruderselfie.IntruderSelfieActivity;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
    private final IntruderSelfieActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!ActivityUtils.isFinishingOrDestroyed(this.activity)) {
            dialog.dismiss();
        }
    }

    DeleteCancelListener(IntruderSelfieActivity activity) {
        this.activity = activity;
    }
}
