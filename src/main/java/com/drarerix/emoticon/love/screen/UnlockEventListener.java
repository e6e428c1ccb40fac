package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.applock.lockscreen.AppLockFloatWindow;

/**
 * Unlocks the app on every result. Both the string and the ScreenResult are ignored, so any
 * outcome reaches unlockApp.
 */
public final class UnlockEventListener implements ResultListener {
    private final AppLockFloatWindow.LockMenu window;

    @Override
    public final void onResult(String str, ScreenResult screenResult) {
        AppLockFloatWindow.LockMenu.unlockApp(this.window);
    }

    public UnlockEventListener(AppLockFloatWindow.LockMenu menu) {
        this.window = menu;
    }
}
