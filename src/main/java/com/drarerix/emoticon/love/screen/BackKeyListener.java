/*
 * Closes the phone-master dialog held by DesktopTipsManager when key code 4 arrives, unless fewer
 * than two seconds have passed since the tip was shown.
 */
package com.drarerix.emoticon.love.screen;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    private final DesktopTipsManager tipsManager;

    public BackKeyListener(DesktopTipsManager tipsManager) {
        this.tipsManager = tipsManager;
    }

    @Override
    public final boolean onKey(DialogInterface paramDialog, int paramInt, KeyEvent paramKeyEvent) {
        DesktopTipsManager manager = tipsManager;
        // Within 2000 ms of shownAtMillis, which recordShown sets, key code 4 is left unconsumed
        // and nothing hides. After that it hides the dialog and is consumed, and other key codes
        // are never consumed.
        if (paramInt == 4)
            if (SystemClock.elapsedRealtime() - manager.shownAtMillis < 2000L) {
                return false;
            } else {
                manager.hidePhoneMaster();
            } 
        return paramInt == 4;
    }
}
