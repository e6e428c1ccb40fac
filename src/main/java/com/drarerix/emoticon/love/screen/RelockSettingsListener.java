/*
 * Buttons of the relock-settings dialog. Confirming asks the user to prove identity, either in a
 * floating window when overlay permission exists or in an activity otherwise. Success in either
 * path runs a listener that switches the lock mode to 1 for the given package.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.applock.lockscreen.LockScreenDialogFloatWindow;
import com.drarerix.emoticon.love.screen.applock.settings.IdentityActivity;
import com.drarerix.emoticon.love.screen.applock.settings.IdentityFloatWindow;

final class RelockSettingsListener implements  LockScreenDialogFloatWindow.ActionListener {
    final AppLockMonitor outer;
    final String packageName;

    RelockSettingsListener(AppLockMonitor outer, String packageName) {
        this.outer = outer;
        this.packageName = packageName;
    }

    /**
     * Hides the dialog and logs the click before choosing how to ask for identity.
     */
    public final void onFirstAction() {
        this.outer.relockDialog.hide();
        AnalyticsLogger.logEvent("AppLock_Alert_RelockSettings_OkBtn_Click");
        if (PermissionUtils.hasOverlayPermission(MainApplication.getAppContext())) {
            // The new window is stored on the monitor so that handleTopAppChange and the success
            // listener can remove it.
            this.outer.identityWindow = (IdentityFloatWindow) View.inflate(MainApplication.getAppContext(), R.layout.f2, null);
            this.outer.identityWindow.setOnIdentitySuccessListener(new IdentityFloatSuccessListener(this, this.packageName));
            this.outer.identityWindow.addToWindow();
            return;
        }
        // Without overlay permission the activity is launched, and its result arrives as EventBus
        // topics instead of a direct callback.
        ActivityLauncher.launch(MainApplication.getAppContext(), IdentityActivity.class);
        ResultListener listener = new IdentityActivitySuccessListener(this, this.packageName);
        EventBus.addObserver("identity_success_from_activity", listener);
        // On the done topic this listener unregisters itself and the success listener, so both
        // stay registered until that topic is posted.
        ResultListener doneListener = new ResultListener() {
            @Override
            public final void onResult(String topic, ScreenResult screenResult) {
                EventBus.removeObserver(this);
                EventBus.removeObserver(listener);
            }
        };
        EventBus.addObserver("identity_done_from_activity", doneListener);
    }

    public final void onSecondAction() {
        this.outer.relockDialog.hide();
    }
}
