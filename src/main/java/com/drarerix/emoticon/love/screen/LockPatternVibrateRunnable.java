package com.drarerix.emoticon.love.screen;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.applock.view.LockPatternView;

/**
 * Gives a 25 ms vibration on the pattern view. Any exception from the vibrator is printed and
 * ignored.
 */
public final class LockPatternVibrateRunnable implements Runnable {
    private final LockPatternView view;

    @Override
    public final void run() {
        LockPatternView lockPatternView = this.view;
        try {
            lockPatternView.vibrator.vibrate(25L);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public LockPatternVibrateRunnable(LockPatternView lockPatternView) {
        this.view = lockPatternView;
    }
}
