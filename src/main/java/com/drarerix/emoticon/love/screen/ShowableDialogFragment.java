/*
 * DialogFragment whose show adds itself under the given tag and commits with
 * commitAllowingStateLoss, so a show after state is saved does not throw. It returns the commit's
 * identifier.
 */
package com.drarerix.emoticon.love.screen;

import android.app.DialogFragment;
import android.app.FragmentTransaction;

public class ShowableDialogFragment extends DialogFragment {
    public int show(FragmentTransaction fragmentTransaction, String str) {
        fragmentTransaction.add(this, str);
        return fragmentTransaction.commitAllowingStateLoss();
    }
}
