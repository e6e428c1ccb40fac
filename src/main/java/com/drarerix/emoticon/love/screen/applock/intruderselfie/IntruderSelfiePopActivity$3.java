/*
 * Click handler that only closes the dialog. selectedTimes is neither saved nor reset, so the
 * value stays on the activity.
 */
package com.drarerix.emoticon.love.screen.applock.intruderselfie;

import android.app.AlertDialog;
import android.view.View;

import com.drarerix.emoticon.love.screen.ActivityUtils;

final
class IntruderSelfiePopActivity$3 implements View.OnClickListener {

    final IntruderSelfiePopActivity activity;

    final AlertDialog dialog;

    IntruderSelfiePopActivity$3(IntruderSelfiePopActivity intruderSelfiePopActivity, AlertDialog alertDialog) {
        activity = intruderSelfiePopActivity;
        dialog = alertDialog;
    }

    // 取消存储次数
    @Override
    public final void onClick(View v) {
        // The dismiss is skipped once the activity is finishing or destroyed.
        if (!ActivityUtils.isFinishingOrDestroyed(activity)) {
            dialog.dismiss();
        }
    }
}
