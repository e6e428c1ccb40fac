/*
 * Handles the Allow button on the permission guide page. It logs the click with the page's source,
 * requests the permission, and notifies the manager's optional permission listener. It then
 * schedules a permission check after 2 seconds and a stop of checking after 8 seconds.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.bravoria.libchargingshow.activity.ChargingShowPermissionActivity;

public final class PermissionAllowClickListener implements View.OnClickListener {
    private final ChargingShowPermissionActivity activity;

    public PermissionAllowClickListener(ChargingShowPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChargingShowManager.getInstance().logEventWithValues("ChargingShow_PermissionGuidePage_Allow_Clicked", "from", activity.source);
        ChargingShowManager manager = ChargingShowManager.getInstance();
        PermissionHelper.requestPermission(activity);
        if (manager.permissionListener != null) {
            manager.permissionListener.onPermissionRequested(activity);
        }
        // Cleared before the delayed callbacks are posted, so the checker can run until
        // stopChecking sets the flag again.
        activity.checkStopped = false;
        // Check the permission state shortly after, and stop checking after a longer timeout
        UiHandler.postDelayed(activity.permissionChecker, 2000L);
        UiHandler.postDelayed(() -> activity.stopChecking(), 8000L);
    }
}
