package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.applock.lockscreen.AppLockFloatWindow;
import com.drarerix.emoticon.love.screen.applock.lockscreen.AppLockFloatWindow$LockMenu$4;
import com.drarerix.emoticon.love.screen.applock.settings.IdentityFloatWindow;

/**
 * Runs once the identity check in the float window succeeds, and unlocks the app through the lock
 * menu that owns this window.
 */
public final class FloatWindowUnlockListener implements IdentityFloatWindow.OnIdentitySuccessListener {
    private final AppLockFloatWindow$LockMenu$4 window;

    @Override
    public final void onIdentitySuccess() {
        AppLockFloatWindow.LockMenu.unlockApp(this.window.this$1);
    }

    public FloatWindowUnlockListener(AppLockFloatWindow$LockMenu$4 appLockFloatWindow$LockMenu$4) {
        this.window = appLockFloatWindow$LockMenu$4;
    }
}
