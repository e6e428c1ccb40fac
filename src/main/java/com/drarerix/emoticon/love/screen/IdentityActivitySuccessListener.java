/*
 * Handles success from the identity screen launched as an activity. It switches the lock mode to
 * 1, marks the package unlocked, clears any identity and lock windows, then shows the toast.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.applock.AppLockProvider;

final class IdentityActivitySuccessListener implements ResultListener {
    private final RelockSettingsListener parent;
    private final String packageName;

    @Override
    public final void onResult(String action, ScreenResult result) {
        // Makes sure lockWindow exists before it is used below.
        parent.outer.init();
        // Must come before onUnlocked, which records the package only when the mode is already 1.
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

    IdentityActivitySuccessListener(RelockSettingsListener parent, String packageName) {
        this.parent = parent;
        this.packageName = packageName;
    }
}
