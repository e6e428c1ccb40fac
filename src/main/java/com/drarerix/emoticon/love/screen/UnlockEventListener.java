package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.applock.lockscreen.AppLockFloatWindow;
import com.drarerix.emoticon.love.screen.applock.lockscreen.AppLockFloatWindow$LockMenu$4;

/**
 * Unlocks the app on every result. Both the string and the ScreenResult are ignored, so any
 * outcome reaches unlockApp.
 */
public final class UnlockEventListener implements ResultListener {
    private final AppLockFloatWindow$LockMenu$4 window;

    @Override
    public final void onResult(String str, ScreenResult screenResult) {
        AppLockFloatWindow.LockMenu.unlockApp(this.window.this$1);
    }

    public UnlockEventListener(AppLockFloatWindow$LockMenu$4 appLockFloatWindow$LockMenu$4) {
        this.window = appLockFloatWindow$LockMenu$4;
    }
}
