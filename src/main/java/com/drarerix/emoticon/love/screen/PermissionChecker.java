package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions. A check answers 0 when granted, -1 when it was never asked, 1 when the
 * user refused and may be asked again with a reason, and -2 when the user refused for good, so
 * that only the app's settings page can grant it.
 */
public final class PermissionChecker {
    private static final String PREFS = "permission_checker";

    private PermissionChecker() {
    }

    public static int checkPermission(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        if (!context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(permission, false)) {
            return -1;
        }
        if (context instanceof Activity
                && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            return 1;
        }
        return -2;
    }

    public static int check(Context context, String permission) {
        return checkPermission(context, permission);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }

    public static void request(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }

    /** Notes the permissions that were asked, so a later refusal can tell "never asked" apart. */
    public static void handleResult(Context context, String[] permissions, int[] grantResults) {
        android.content.SharedPreferences.Editor editor =
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, true);
        }
        editor.apply();
    }

    public static void handlePermissionResult(Context context, String[] permissions, int[] grantResults) {
        handleResult(context, permissions, grantResults);
    }
}
