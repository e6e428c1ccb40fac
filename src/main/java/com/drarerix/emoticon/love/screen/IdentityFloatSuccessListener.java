/*
 * Handles success from the floating identity window that RelockSettingsListener adds. It switches
 * the lock mode to 1, marks the package unlocked, removes the identity and lock windows, and then
 * shows the toast.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.applock.AppLockProvider;
import com.drarerix.emoticon.love.screen.applock.settings.IdentityFloatWindow;

final class IdentityFloatSuccessListener implements IdentityFloatWindow.OnIdentitySuccessListener {
    private final RelockSettingsListener parent;
    private final String packageName;

    @Override
    public final void onIdentitySuccess() {
        parent.outer.init();
        // Set before onUnlocked, because onUnlocked ignores the package unless the mode is 1.
        AppLockProvider.setLockMode(1);
        parent.outer.onUnlocked(packageName);
        if (parent.outer.identityWindow != null) {
            parent.outer.identityWindow.removeFromWindow();
        }
        if (parent.outer.lockWindow != null) {
            parent.outer.lockWindow.unlock();
        }
        parent.outer.showToast();
    }

    IdentityFloatSuccessListener(RelockSettingsListener parent, String packageName) {
        this.parent = parent;
        this.packageName = packageName;
    }
}
