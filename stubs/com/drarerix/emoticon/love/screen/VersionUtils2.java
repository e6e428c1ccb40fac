/*
 * Stand-in for the autopilot SDK's version check (the SDK is the maker's outside code).
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.pm.PackageManager;

public final class VersionUtils2 {
    private VersionUtils2() {
    }

    /** The installed app's version code, -1 when it can't be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
