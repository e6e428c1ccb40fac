package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.applock.lockscreen.AppLockFloatWindow;
import com.drarerix.emoticon.love.screen.applock.settings.IdentityFloatWindow;

/**
 * Runs once the identity check in the float window succeeds, and unlocks the app through the lock
 * menu that owns this window.
 */
public final class FloatWindowUnlockListener implements IdentityFloatWindow.OnIdentitySuccessListener {
    private final AppLockFloatWindow.LockMenu window;

    @Override
    public final void onIdentitySuccess() {
        AppLockFloatWindow.LockMenu.unlockApp(this.window);
    }

    public FloatWindowUnlockListener(AppLockFloatWindow.LockMenu menu) {
        this.window = menu;
    }
}
