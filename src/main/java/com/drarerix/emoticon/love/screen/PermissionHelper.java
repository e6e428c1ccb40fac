package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class PermissionHelper {
    /**
     * Built from the package name, so each app gets its own permission.
     */
    public static String getPermissionName(Context context) {
        return context.getPackageName() + ".permission.FRAMEWORK_SECURITY";
    }

    /** Opens the system page where the user lets this app draw over other apps. */
    public static void requestPermission(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
