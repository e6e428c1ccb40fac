/*
 * A base for upgrade steps. checkAndMigrate compares the stored version code with the current one
 * and calls the subclass hook only when they differ.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.io.File;

// 偏好设置迁移器
abstract class PreferenceMigrator {
    protected Context context;

    // 检查并迁移
    public void checkAndMigrate() {
        // 获取应用配置信息和当前版本号
        MainApplication.AppVersionInfo configInfo = MainApplication.getConfigInfo();
        int versionCode = MainApplication.getDeviceInfo().versionCode;

        // 如果配置信息为空,使用当前版本号
        int configVersion = configInfo == null ? versionCode : configInfo.versionCode;

        // 版本有变化则触发偏好变化回调
        if (configVersion != versionCode) {
            onPreferenceChanged(configVersion, versionCode);
        }
    }

    // 抽象方法,偏好变化回调
    protected abstract void onPreferenceChanged(int oldVersion, int newVersion);

    // 静态方法,移动文件
    static boolean moveFile(File source, File target) {
        // Returns false when the source is missing or the rename fails.
        return source.exists() && source.renameTo(target);
    }

    // 构造方法,传入上下文
    PreferenceMigrator(Context context) {
        this.context = context;
    }
}
