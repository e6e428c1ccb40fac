package com.drarerix.emoticon.love.screen;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/** Tells the user that the app closes to stop using their data. */
public class PolicyDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.w0)
                .setMessage(R.string.data_usage_off_exit)
                .create();
    }
}
