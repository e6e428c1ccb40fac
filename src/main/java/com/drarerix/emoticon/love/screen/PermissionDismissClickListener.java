/*
 * On a button click, dismisses the shared PermissionUtils.dialog and clears it, then finishes the
 * stored activity.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.view.View;

public final class PermissionDismissClickListener implements View.OnClickListener {

    final Activity activity;

    /**
     * Always true through the only constructor; a null activity just skips the finish.
     */
    final boolean finishActivity;

    public PermissionDismissClickListener(Activity activity) {
        this.activity = activity;
        this.finishActivity = true;
    }

    @Override
    public final void onClick(View view) {
        if (PermissionUtils.dialog != null) {
            DialogUtils.dismiss(PermissionUtils.dialog);
            PermissionUtils.dialog = null;
        }
        if (finishActivity && activity != null) {
            activity.finish();
        }
    }

}
