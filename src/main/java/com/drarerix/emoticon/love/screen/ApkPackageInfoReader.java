/*
 * Reads package metadata such as the package name and version code straight from an APK file
 * without installing it, and returns null when the file cannot be parsed or the lookup throws.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class ApkPackageInfoReader {
    public static PackageInfo getApkPackageInfo(Context context, String specifiedPackagePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo mPackageInfo = null;
        try {
            mPackageInfo = pm.getPackageArchiveInfo(specifiedPackagePath, 0);
        } catch (Exception e) {
        }
        return mPackageInfo;
    }
}
