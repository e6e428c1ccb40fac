package com.tormerio.device.clean.junk.cache.nonapp.commonrule;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.drarerix.emoticon.love.screen.AppContext;

import java.io.File;

/**
 * What an APK file holds (package name, label, version name and code), beside the installed app of
 * the same package: whether the package is installed, and the installed version name and code.
 */
public class HSApkInfo {
    public String packageName = "";
    public String appName = "";
    public String versionName = "";
    public int versionCode;
    public boolean installed;
    public String installedVersionName = "";
    public int installedVersionCode;

    public HSApkInfo(File apk) {
        PackageManager pm = AppContext.getAppContext().getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        if (archive == null) {
            appName = apk.getName();
            return;
        }
        packageName = archive.packageName;
        versionName = archive.versionName == null ? "" : archive.versionName;
        versionCode = archive.versionCode;
        ApplicationInfo app = archive.applicationInfo;
        if (app != null) {
            app.sourceDir = apk.getAbsolutePath();
            app.publicSourceDir = apk.getAbsolutePath();
            CharSequence label = app.loadLabel(pm);
            appName = label == null ? apk.getName() : label.toString();
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, 0);
            this.installed = true;
            installedVersionName = installed.versionName == null ? "" : installed.versionName;
            installedVersionCode = installed.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            this.installed = false;
        }
    }
}
