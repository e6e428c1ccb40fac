/*
 * Handles the allow button on the intruder selfie access page. It checks the camera permission
 * state and, by that state, opens the app's settings, requests the permission or refreshes the
 * activity.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.applock.intruderselfie.IntruderSelfieActivity;

public final class CameraPermissionClickListener implements View.OnClickListener {
    private final IntruderSelfieActivity activity;

    @Override
    public final void onClick(View v) {
        IntruderSelfieActivity act = this.activity;
        // Each state code from PermissionChecker picks one action. Requests use request code 0.
        // Unlisted codes do nothing apart from the log below.
        int permissionState = PermissionChecker.checkPermission(act, "android.permission.CAMERA");
        switch (permissionState) {
            case -2:
                AccessSettings.openAppSettings(act, false);
                break;
            case -1:
            case 1:
                String[] permissions = new String[]{"android.permission.CAMERA"};
                PermissionChecker.requestPermissions(act, permissions, 0);
                AnalyticsLogger.logEvent("Applock_CameraAccess_Requested", true);
                break;
            case 0:
                act.refresh();
                break;
        }

        // Logged on every click whatever the state, including codes the switch ignores; the
        // request event above is logged only for -1 and 1.
        AnalyticsLogger.logEvent("Applock_AccessPage_Allow_Clicked");
    }

    public CameraPermissionClickListener(IntruderSelfieActivity activity) {
        this.activity = activity;
    }
}
