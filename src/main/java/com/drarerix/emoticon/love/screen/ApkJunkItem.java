/*
 * Wraps a file found by a cleaner scan as a removable APK item and decides whether it starts
 * selected. When the file has an apk extension, the item takes the cache's APK info. If that info
 * marks the app as installed, the constructor compares the file's version name and code with the
 * installed ones. It clears the selection inherited from JunkItem unless both comparisons show the
 * file is not newer. Package and app name come from the APK info, size from the cache, and
 * isInstalled asks the package manager at call time instead of reading the scanned flag.
 */
package com.drarerix.emoticon.love.screen;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tormerio.device.clean.junk.cache.nonapp.commonrule.HSApkInfo;
import com.tormerio.device.clean.junk.cache.nonapp.commonrule.HSCommonFileCache;

public final class ApkJunkItem extends JunkItem {
    public HSCommonFileCache cache;
    public HSApkInfo apkInfo = null;

    public ApkJunkItem(HSCommonFileCache fileCache) {
        this.cache = fileCache;
        if (fileCache.hasExtension("apk")) {
            this.apkInfo = fileCache.apkInfo;
        }
        // With no apkInfo, or when apkInfo.installed is false, no check runs and the item keeps its
        // default selection.
        boolean shouldDeselect = false;
        if (apkInfo != null) {
            if (apkInfo.installed) {
                String versionName = apkInfo.versionName;
                String installedVersionName = apkInfo.installedVersionName;
                int apkVersionCode = apkInfo.versionCode;
                int installedVersionCode = apkInfo.installedVersionCode;
                int versionNameResult = VersionUtils.compareVersions(versionName, installedVersionName);
                int versionCodeResult;
                // Codes more than 500 apart count as DIFFERENT rather than ordered. For example,
                // 1200 against 1800 gives 600, so the item is deselected whatever the version
                // names say.
                int max = Math.max(apkVersionCode, installedVersionCode);
                int min = Math.min(apkVersionCode, installedVersionCode);
                if (max - min > 500) {
                    versionCodeResult = VersionUtils.CompareResult.DIFFERENT;
                } else if (apkVersionCode > installedVersionCode) {
                    versionCodeResult = VersionUtils.CompareResult.GREATER;
                } else if (apkVersionCode < installedVersionCode) {
                    versionCodeResult = VersionUtils.CompareResult.LESS;
                } else {
                    versionCodeResult = VersionUtils.CompareResult.EQUAL;
                }
                // Only APKs that are not newer than the installed app stay preselected.
                if (versionNameResult == VersionUtils.CompareResult.DIFFERENT || versionCodeResult == VersionUtils.CompareResult.DIFFERENT
                        || !((versionNameResult == VersionUtils.CompareResult.LESS || versionNameResult == VersionUtils.CompareResult.EQUAL) && (versionCodeResult == VersionUtils.CompareResult.LESS || versionCodeResult == VersionUtils.CompareResult.EQUAL))) {
                    shouldDeselect = true;
                }
            }
        }
        if (shouldDeselect) {
            this.selected = false;
        }
    }

    @Override
    public final String getPackageName() {
        // An empty string, not null, is returned when there is no APK info, so isInstalled stops
        // at its emptiness check before querying the package manager.
        return null != apkInfo ? apkInfo.packageName : "";
    }

    @Override
    public final String getAppName() {
        return null != apkInfo ? apkInfo.appName : "";
    }

    @Override
    public final String getType() {
        return "APK_JUNK";
    }

    @Override
    public final long getSize() {
        return cache.size;
    }

    public final boolean isInstalled() {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // the catch turns that into false.
            return !TextUtils.isEmpty(getPackageName()) && null != MainApplication.getAppContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
