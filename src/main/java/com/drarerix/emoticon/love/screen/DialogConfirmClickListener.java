package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.applock.lockscreen.LockScreenDialogFloatWindow;

/**
 * Forwards a click to the dialog's second action. DialogCancelClickListener triggers the first
 * action.
 */
public final class DialogConfirmClickListener implements View.OnClickListener {
    private final LockScreenDialogFloatWindow.ActionListener callback;

    @Override
    public final void onClick(View view) {
        LockScreenDialogFloatWindow.invokeSecondAction(this.callback);
    }

    public DialogConfirmClickListener(LockScreenDialogFloatWindow.ActionListener actionListener) {
        this.callback = actionListener;
    }
}
