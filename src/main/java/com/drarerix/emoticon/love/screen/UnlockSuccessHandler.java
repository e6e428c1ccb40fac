/*
 * Called when the lock window reports a successful unlock. It either defers the unlock behind a
 * one-time relock-required dialog, or unlocks at once and may launch the intruder selfie screen.
 * In both cases it may record the unlock time that handleTopAppChange uses to decide on the relock
 * hint.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.applock.AppLockProvider;
import com.drarerix.emoticon.love.screen.applock.intruderselfie.IntruderSelfiePopActivity;
import com.drarerix.emoticon.love.screen.applock.lockscreen.AppLockFloatWindow;
import com.drarerix.emoticon.love.screen.applock.lockscreen.LockScreenDialogFloatWindow;

final class UnlockSuccessHandler implements AppLockFloatWindow.UnlockListener {
    final AppLockMonitor outer;

    UnlockSuccessHandler(AppLockMonitor outer) {
        this.outer = outer;
    }

    @Override
    public final void onUnlocked(String packageName) {
        // The requirement is consumed here so the dialog appears once. The lock window stays up
        // until the dialog's first action unlocks it.
        if (AppLockProvider.isRelockRequired()) {
            AppLockProvider.clearRelockRequired();
            outer.unlockDialog = (LockScreenDialogFloatWindow) View.inflate(MainApplication.getAppContext(),
                    R.layout.o5, null);
            outer.unlockDialog.setTag(Integer.valueOf(1));
            outer.unlockDialog.setupContent(MainApplication.getAppContext().getString(R.string.gk),
                    MainApplication.getAppContext().getString(R.string.gj),
                    MainApplication.getAppContext().getString(
                            android.R.string.ok),
                    new RelockDialogListener(this));
            // Posted so that show runs later on the monitor's handler rather than inside this
            // callback.
            outer.handler.post(new UnlockSuccessShowTask(this));
        } else {
            outer.lockWindow.unlock();

            if (AppLockProvider.isIntruderSelfieEnabled()) {
                IntruderSelfiePopActivity.setCurrentPackage(packageName);
                // NEW_TASK is needed because the application context is not an activity.
                MainApplication.getAppContext().startActivity(
                        new Intent(MainApplication.getAppContext(), IntruderSelfiePopActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        // 记录解锁时间，用于判断是否弹出重新加锁设置提示
        if (AppLockProvider.getLockMode() != 1
                && !RemoteSettings.create(MainApplication.getAppContext(), "app_lock").getBooleanOr(
                    "PREF_KEY_HAVE_POP_HINT_CHANGE_RELOCK_TYPE_TO_SCREEN_OFF_DIALOG", false)) {
            // Recorded under the same condition that handleTopAppChange checks before comparing
            // times: mode is not 1 and the hint has not been shown yet.
            outer.lastAlertTime.put(packageName, Long.valueOf(System.currentTimeMillis()));
        }
    }
}
