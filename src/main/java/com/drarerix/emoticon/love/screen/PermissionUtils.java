/*
 * Answers permission questions for the app: runtime permission checks, the overlay permission and
 * notification-listener access. It also builds dialog text for a denied camera or storage request.
 * It holds a permission dialog in a static field; the click and cancel listeners dismiss that
 * dialog and reset the field to null. The denied-title and denied-message builders scan the
 * results the same way, and each fills a string resource with the app name.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public final class PermissionUtils {

    /**
     * The listeners check this field for null, dismiss the dialog and reset the field, so a second
     * closing path finds nothing left to do.
     */
    public static Dialog dialog;

    private PermissionUtils() {
    }

    /** 确认是否有权限测试 */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Before API 23, permissions are granted at install time, so this check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            // every requested permission is checked
            for (String permission : permissions) {
                int result = ContextCompat.checkSelfPermission(context, permission);
                // Any result but PERMISSION_GRANTED counts as not granted.
                // Calling this with no permissions returns true.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }

            return true;
        }
    }

    /** Whether this app may draw windows over other apps. */
    public static boolean canShowFloatWindow() {
        return hasOverlayPermission(AppContext.getAppContext());
    }

    /** 获取权限申请标题 */
    public static String getDeniedPermissionTitle(String[] permissions, int[] grantResults) {
        String title = "";

        // Only the first denied entry counts, because the loop breaks after it whatever the
        // permission is. If that entry is neither camera nor storage, the title stays empty even
        // when a later denied entry is camera. A non-zero result is a denial because
        // PERMISSION_GRANTED is 0.
        for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] != 0) {
                String permission = permissions[i];
                switch (permission) {
                    case "android.permission.CAMERA":
                        title = getTitleWithAppName(ResourceIds.StringResources.request_camera_permission_title);
                        break;
                    case "android.permission.WRITE_EXTERNAL_STORAGE":
                        title = getTitleWithAppName(ResourceIds.StringResources.request_storage_permission_title);
                        break;
                    default:
                        break;
                }
                break;
            }
        }
        return title;
    }

    private static String getTitleWithAppName(int resId) {
        // The resource text is used as a format pattern, with the english_ime_name string as its
        // one argument.
        return String.format(MainApplication.getAppContext().getString(resId), MainApplication.getAppContext().getString(ResourceIds.StringResources.english_ime_name));
    }

    /** 获取权限申请信息 */
    public static String getDeniedPermissionMessage(String[] permissions, int[] grantResults) {
        String message = "";

        // Scans the same way as getDeniedPermissionTitle, so a title and a message built from the
        // same arrays describe the same permission.
        for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] != 0) {
                String permission = permissions[i];
                switch (permission) {
                    case "android.permission.CAMERA":
                        message = getMessageWithAppName(ResourceIds.StringResources.request_camera_permission_message);
                        break;
                    case "android.permission.WRITE_EXTERNAL_STORAGE":
                        message = getMessageWithAppName(ResourceIds.StringResources.request_storage_permission_message);
                        break;
                    default:
                        break;
                }
                break;
            }
        }
        return message;
    }

    private static String getMessageWithAppName(int resId) {
        return String.format(MainApplication.getAppContext().getString(resId), MainApplication.getAppContext().getString(ResourceIds.StringResources.english_ime_name));
    }

    /**
     * Checks of the special permissions: drawing over other apps and notification access.
     */
    public static boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * hasPermission, isPermissionGranted and isGranted all return the overlay check; isGranted and
     * canShowFloatWindow take their context from AppContext instead of a parameter.
     */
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
        // The setting holds the enabled listener component names as one string; the package name
        // appearing anywhere in it counts as granted, and a null or empty value counts as not
        // granted.
        String listeners = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        return !TextUtils.isEmpty(listeners) && listeners.contains(context.getPackageName());
    }
}
