package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Checks of the special permissions: drawing over other apps and notification access.
 */
public final class PermissionUtils2 {
    private PermissionUtils2() {
    }

    public static boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean hasPermission(Context context) {
        return hasOverlayPermission(context);
    }

    public static boolean isPermissionGranted(Context context) {
        return hasOverlayPermission(context);
    }

    public static boolean isGranted() {
        return hasOverlayPermission(AppContext.getAppContext());
    }

    /** True when this app is among the enabled notification listeners. */
    public static boolean isNotificationAccessGranted() {
        Context context = AppContext.getAppContext();
        String listeners = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        return !TextUtils.isEmpty(listeners) && listeners.contains(context.getPackageName());
    }
}
