/*
 * Click handler that saves the activity's selected times through AppLockProvider, closes the
 * dialog and refreshes the activity.
 */
package com.drarerix.emoticon.love.screen.applock.intruderselfie;

import android.app.AlertDialog;
import android.view.View;

import com.drarerix.emoticon.love.screen.ActivityUtils;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;

final
class IntruderSelfiePopActivity$2 implements View.OnClickListener {

    final IntruderSelfiePopActivity activity;

    final AlertDialog dialog;

    IntruderSelfiePopActivity$2(IntruderSelfiePopActivity intruderSelfiePopActivity, AlertDialog alertDialog) {
        activity = intruderSelfiePopActivity;
        dialog = alertDialog;
    }

    // 存储次数
    @Override
    public final void onClick(View v) {
        AppLockProvider.setIntruderSelfieTimes(activity.selectedTimes);
        if (!ActivityUtils.isFinishingOrDestroyed(activity)) {
            dialog.dismiss();
        }
        // refresh runs even when the dialog was left open because the activity is finishing or
        // destroyed.
        activity.refresh();
    }
}
