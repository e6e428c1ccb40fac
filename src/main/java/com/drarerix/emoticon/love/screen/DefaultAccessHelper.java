package com.drarerix.emoticon.love.screen;

import android.content.Context;

/**
 * Whether every access the screen flash asks for is open: the phone state and contacts
 * permissions, drawing over other apps and the notification access.
 */
public final class DefaultAccessHelper {
    private DefaultAccessHelper() {
    }

    public static boolean isAllOpen(Context context) {
        return PermissionChecker.check(context, "android.permission.READ_PHONE_STATE") == 0
                && PermissionChecker.check(context, "android.permission.READ_CONTACTS") == 0
                && PermissionUtils.hasOverlayPermission(context)
                && PermissionUtils.isNotificationAccessGranted();
    }
}
