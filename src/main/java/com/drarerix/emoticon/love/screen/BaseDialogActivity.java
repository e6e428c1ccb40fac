/*
 * Activity base that runs ActivityUtils.setupWindow when its window attaches, unless autoAttach is
 * cleared. It also shows a DialogFragment under the tag "dialog_fragment", removing any fragment
 * already under that tag in the same transaction.
 */
package com.drarerix.emoticon.love.screen;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;

public class BaseDialogActivity extends BaseActivity {
    /**
     * Subclasses set this to false before the window attaches to skip the window setup.
     */
    protected boolean autoAttach = true;

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.autoAttach) {
            ActivityUtils.setupWindow(this);
        }
    }

    public final void showDialogSafely(DialogFragment fragment) {
        // Nothing is shown once the activity is finishing.
        if (!isFinishing()) {
            FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
            Fragment findFragmentByTag = getFragmentManager().findFragmentByTag("dialog_fragment");
            if (findFragmentByTag != null) {
                beginTransaction.remove(findFragmentByTag);
            }
            // With the transaction on the back stack, popping it removes the dialog and re-adds
            // any fragment removed above.
            beginTransaction.addToBackStack(null);
            fragment.show(beginTransaction, "dialog_fragment");
        }
    }
}
