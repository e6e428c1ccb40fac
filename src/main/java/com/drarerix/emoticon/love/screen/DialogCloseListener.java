/*
 * Click listener that closes the dialog given at construction by passing it to
 * SafeBoxHomeActivity.closeDialog whenever the clicked view is tapped.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Dialog;
import android.view.View;

import com.drarerix.emoticon.love.screen.safebox.SafeBoxHomeActivity;

public final class DialogCloseListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SafeBoxHomeActivity.closeDialog(dialog);
    }
}
