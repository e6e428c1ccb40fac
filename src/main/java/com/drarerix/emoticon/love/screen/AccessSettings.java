package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

/**
 * Opens the system pages where the user grants what the app needs (usage access, notification
 * access, the app's own permissions) and tells whether usage access is still missing.
 */
public final class AccessSettings {
    private AccessSettings() {
    }

    /**
     * True while usage access, which app lock needs to see the foreground app, is still missing.
     */
    public static boolean isUsageAccessMissing() {
        Context context = AppContext.getAppContext();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps == null || appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName()) != AppOpsManager.MODE_ALLOWED;
    }

    public static void openUsageAccessPage(Activity activity) {
        start(activity, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    public static void openAppSettings(Activity activity, boolean newTask) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start(activity, intent);
    }

    /** The app's permission page, from outside an activity. */
    public static void openAppSettings() {
        Context context = AppContext.getAppContext();
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The notification access page. */
    public static void openNotificationAccessPage() {
        start(AppContext.getAppContext(), new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static boolean isAccessGranted() {
        return PermissionUtils.isNotificationAccessGranted();
    }

    // The settings pages keep their own state and this class keeps none, so there is nothing to
    // clear when access was granted or the guides are reset.
    public static void onAccessGranted() {
    }

    public static void clearAccess() {
    }

    public static void reset() {
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No settings app answers this page.
        }
    }
}
