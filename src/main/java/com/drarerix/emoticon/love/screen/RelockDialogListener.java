/*
 * Buttons of the unlock dialog built by UnlockSuccessHandler: the first dismisses the lock window
 * and the dialog, and the second does nothing.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.applock.lockscreen.LockScreenDialogFloatWindow;

final class RelockDialogListener implements LockScreenDialogFloatWindow.ActionListener {
    final UnlockSuccessHandler outer;

    RelockDialogListener(UnlockSuccessHandler outer) {
        this.outer = outer;
    }

    @Override
    public final void onFirstAction() {
        outer.outer.lockWindow.unlock();
        outer.outer.unlockDialog.hide();
    }

    @Override
    public final void onSecondAction() {
    }
}
