/*
 * Process-wide helper that calls PermissionRequester once READ_PHONE_STATE is held. If the
 * permission is already granted, it requests immediately. Otherwise it registers, at most once, an
 * observer for the permission-grant event and requests when that event names READ_PHONE_STATE.
 * After that, the granted flag makes later calls return at once.
 */
package com.drarerix.emoticon.love.screen;

import android.content.pm.PackageManager;

public final class PhonePermissionHelper {
    private boolean granted;
    private boolean subscribed;
    private static PhonePermissionHelper instance = new PhonePermissionHelper();

    private PhonePermissionHelper() { }

    public static PhonePermissionHelper getInstance() {
        return instance;
    }

    public final void requestPhonePermission() {
        if (this.granted) {
            return;
        }

        if (PermissionChecker.checkPermission(MainApplication.getAppContext(), android.Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED) {
            PermissionRequester.getInstance().request(MainApplication.getAppContext());
            this.granted = true;
        } else if (!this.subscribed) {
            // The flag is set before registering, so repeated calls while the permission is still
            // missing add only one observer.
            this.subscribed = true;
            EventBus.addObserver("super.util.permission.grant", new ResultListener() {

                @Override
                public final void onResult(final String eventName, final ScreenResult data) {
                    String grant = data.getString("super.util.permission.change.name");
                    // Grant events for other permissions are ignored, and granted stays false.
                    if (android.Manifest.permission.READ_PHONE_STATE.equals(grant)) {
                        PermissionRequester.getInstance().request(MainApplication.getAppContext());
                        granted = true;
                    }
                }
            });
        }
    }
}
