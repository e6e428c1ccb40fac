/*
 * CHECKER is the single shared instance. In debug builds it throws AssertionError when the app
 * name, the sync account type or the launcher icon look unset. If nothing was thrown, it starts
 * the keep-alive service through GuardSettings.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

// 保活服务资源检查器
// 检查保活服务所需的应用名称、同步账户类型和应用图标资源是否配置正确,然后启动保活服务
final class ResourceChecker implements Runnable {
    static final Runnable CHECKER = new ResourceChecker();

    // 私有构造函数
    private ResourceChecker() {}

    @Override
    public final void run() {
        // Release builds skip every check and go straight to starting the service.
        if (DebugFlags.isDebugBuild()) {  // 如果是调试版本
            String appName = MainApplication.getAppContext().getString(AppRes.StringIds.app_name);
            if (TextUtils.equals(appName, "1234567890")) {  // 应用名称为默认值
                throw new AssertionError("PermanentService need app_name in string.xml");
            } else if (GuardSettings.proxyGuardByAccountSync) {  // 使用同步账户代理保活
                String syncAccountType = MainApplication.getAppContext().getString(AppRes.StringIds.sync_account_type);  // 获取同步账户类型
                // sync_account_type must contain the package name, or the error reports the
                // package name it needs.
                if (TextUtils.equals(appName, "1234567890") || !syncAccountType.contains(MainApplication.getAppContext().getPackageName())) {
                    throw new AssertionError(
                            "PermanentService need sync_account_type in string.xml, sync_account_type must contains '" + MainApplication.getAppContext()
                                    .getPackageName() + "'");
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only the image bounds are decoded, so no pixel data is loaded. An icon that
                    // measures 1 in width or height raises the assertion.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(MainApplication.getAppContext().getResources(), AppRes.DrawableIds.ic_launcher, options);// 读取应用图标尺寸
                    if (options.outHeight == 1 || options.outWidth == 1) {
                        throw new AssertionError("PermanentService need ic_launcher.png in mipmap");
                    }
                }
            }
        }
        // Reached only when no assertion was thrown, in every build type.
        GuardSettings.startKeepAliveService();
    }
}
