/*
 * Locks safe-box screens behind the lock screen. The lock is shown when the activity starts or
 * when a screen-on or user-present broadcast arrives while it is visible. The static unlockToken
 * records which screen-state token was last unlocked. While ScreenState reports that same token,
 * no lock is shown. Once the token changes and a password is set, SelfLockActivity is started for
 * result 6635, and a cancelled result finishes this activity.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.drarerix.emoticon.love.screen.safebox.lock.SelfLockActivity;

public class LockGuardActivity extends SafeBoxBaseActivity {
    /**
     * -1 is the starting value, so the first check after launch differs from the current token and
     * locks when a password exists.
     */
    private static int unlockToken = -1;
    protected boolean resumed;
    /**
     * When set, the next lock check is skipped once and the current token is recorded as unlocked
     * instead.
     */
    protected boolean pendingUnlock;

    /**
     * Shows the lock screen when the screen turns on or the user unlocks the device.
     */
    private BroadcastCallback screenReceiver = new BroadcastCallback() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // "unordered_screen_off" is also registered but never passes this check, so screen-off
            // causes no action.
            if (("android.intent.action.USER_PRESENT".equals(intent.getAction())
                    || "unordered_screen_on".equals(intent.getAction()))
                    && resumed
                    && ScreenState.getToken() != LockGuardActivity.getUnlockToken()
                    && PasswordSettings.isPasswordSet()) {
                if (pendingUnlock) {
                    pendingUnlock = false;
                    setUnlockToken(ScreenState.getToken());
                } else {
                    startActivityForResult(
                            new Intent(LockGuardActivity.this, SelfLockActivity.class)
                                    .addFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)),
                            6635);
                }
            }
        }
    };

    public static int getUnlockToken() {
        return unlockToken;
    }

    public static void setUnlockToken(int unlockToken) {
        LockGuardActivity.unlockToken = unlockToken;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("unordered_screen_on");
        filter.addAction("unordered_screen_off");
        filter.addAction("android.intent.action.USER_PRESENT");
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity, even while it is stopped.
        ReceiverRegistry.register(this, screenReceiver, filter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set between onStart and onStop; the receiver checks it so a broadcast never launches the
        // lock while this screen is in the background.
        resumed = true;
        // Locks only when the token has changed since the last unlock and a password is set.
        if (!(ScreenState.getToken() == unlockToken || !PasswordSettings.isPasswordSet())) {
            if (pendingUnlock) {
                pendingUnlock = false;
                unlockToken = ScreenState.getToken();
            } else {
                // CLEAR_TOP with SINGLE_TOP reuses a lock screen already on top instead of
                // stacking a second one when the receiver and onStart both fire.
                startActivityForResult(new Intent(this, SelfLockActivity.class).addFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)),
                        6635);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * Closes this activity when the lock screen was cancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6635:
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReceiverRegistry.unregister(this, screenReceiver);
    }

    @Override
    public final int getThemeResId() {
        return R.style.kh;
    }

    @Override
    public final void onSetupContent() {
    }

    @Override
    public final boolean isPasswordSet() {
        return PasswordSettings.isPasswordSet();
    }
}
