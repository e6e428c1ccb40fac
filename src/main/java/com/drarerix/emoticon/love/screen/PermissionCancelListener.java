/*
 * When the dialog is cancelled, dismisses the shared PermissionUtils.dialog and clears it, then
 * finishes the activity given at construction.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.DialogInterface;

public final class PermissionCancelListener implements DialogInterface.OnCancelListener {

    final Activity activity;

    /**
     * The only constructor sets this to true, so a non-null activity is always finished on cancel.
     */
    final boolean finishActivity;

    public PermissionCancelListener(Activity activity) {
        this.activity = activity;
        this.finishActivity = true;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (PermissionUtils.dialog != null) {
            DialogUtils.dismiss(PermissionUtils.dialog);
            PermissionUtils.dialog = null;
        }
        if (finishActivity && activity != null) {
            activity.finish();
        }
    }

}
