package com.tormerio.device.clean.junk.cache.nonapp.commonrule;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.drarerix.emoticon.love.screen.AppContext;

import java.io.File;

/**
 * What an APK file holds, beside the installed app of the same package: 洋 package name, 宇 label,
 * 谈 and 蕾 its version name and code, 陈 whether the package is installed, 贺 and 曼 the installed
 * version name and code.
 */
public class HSApkInfo {
    public String 洋 = "";
    public String 宇 = "";
    public String 谈 = "";
    public int 蕾;
    public boolean 陈;
    public String 贺 = "";
    public int 曼;

    public HSApkInfo(File apk) {
        PackageManager pm = AppContext.getAppContext().getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        if (archive == null) {
            宇 = apk.getName();
            return;
        }
        洋 = archive.packageName;
        谈 = archive.versionName == null ? "" : archive.versionName;
        蕾 = archive.versionCode;
        ApplicationInfo app = archive.applicationInfo;
        if (app != null) {
            app.sourceDir = apk.getAbsolutePath();
            app.publicSourceDir = apk.getAbsolutePath();
            CharSequence label = app.loadLabel(pm);
            宇 = label == null ? apk.getName() : label.toString();
        }
        try {
            PackageInfo installed = pm.getPackageInfo(洋, 0);
            陈 = true;
            贺 = installed.versionName == null ? "" : installed.versionName;
            曼 = installed.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            陈 = false;
        }
    }
}
