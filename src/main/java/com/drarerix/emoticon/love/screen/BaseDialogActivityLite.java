/*
 * Dialog helper on BaseActivity2 that always runs ActivityUtils.setupWindow on attach, with no
 * opt-out flag. It shows a DialogFragment under "dialog_fragment", removing any existing fragment
 * with that tag in the same commit. The transaction is not added to the back stack.
 */
package com.drarerix.emoticon.love.screen;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;

public class BaseDialogActivityLite extends BaseActivity2 {
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ActivityUtils.setupWindow(this);
    }

    public final void showDialogSafely(DialogFragment fragment) {
        if (!isFinishing()) {
            FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
            Fragment findFragmentByTag = getFragmentManager().findFragmentByTag("dialog_fragment");
            if (findFragmentByTag != null) {
                beginTransaction.remove(findFragmentByTag);
            }
            fragment.show(beginTransaction, "dialog_fragment");
        }
    }
}
