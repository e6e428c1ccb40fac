package com.drarerix.emoticon.love.screen;

import android.content.Context;

public final class PermissionHelper {
    /**
     * Built from the package name, so each app gets its own permission.
     */
    public static String getPermissionName(Context context) {
        return context.getPackageName() + ".permission.FRAMEWORK_SECURITY";
    }
}
