package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.applock.lockscreen.LockScreenDialogFloatWindow;

/**
 * Forwards a click to the dialog's first action. DialogConfirmClickListener triggers the second
 * action.
 */
public final class DialogCancelClickListener implements View.OnClickListener {
    private final LockScreenDialogFloatWindow.ActionListener callback;

    @Override
    public final void onClick(View view) {
        LockScreenDialogFloatWindow.invokeFirstAction(this.callback);
    }

    public DialogCancelClickListener(LockScreenDialogFloatWindow.ActionListener actionListener) {
        this.callback = actionListener;
    }
}
