/*
 * A Runnable that does one-time set-up keyed on ApplicationHolder.appContext. On the first run it
 * stores the application, registers session lifecycle callbacks and fills in RegionManager's
 * context, telephony service and country code. Later runs do nothing, because appContext is
 * already set.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Application;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

// 服务初始化任务
final class ServiceInitTask implements Runnable {
    // 应用程序实例
    private final LauncherApplication app;

    // 构造函数
    ServiceInitTask(LauncherApplication app) {
        this.app = app;
    }

    // 执行初始化任务
    @Override
    public final void run() {
        // 获取应用程序实例
        Application application = app;

        if (ApplicationHolder.appContext == null) {
            ApplicationHolder.appContext = application;

            // 注册会话生命周期回调
            SessionManager sessionManager = SessionManager.getInstance();
            application.registerActivityLifecycleCallbacks(new SessionLifecycleCallbacks(sessionManager));

            // 初始化区域管理器
            RegionManager regionManager = RegionManager.getInstance();
            // RegionManager has its own guard, so a context already set leaves its fields
            // untouched.
            if (regionManager.context == null) {
                regionManager.context = application;
                regionManager.telephony = (TelephonyManager) regionManager.context.getSystemService("phone");

                // 获取国家代码
                regionManager.countryFetcher = new CountryRequest(new RegionCallback(regionManager));
                // The request is started with a RegionCallback. The code stored next comes from
                // RegionManager.getCountryCode, not from this request.
                regionManager.countryFetcher.execute();
                regionManager.countryCode = RegionManager.getCountryCode();
                if (!TextUtils.isEmpty(regionManager.countryCode)) {
                    // A non-empty code is stored upper-cased, so "us" becomes "US". A null or
                    // empty code is stored as it is.
                    regionManager.countryCode = regionManager.countryCode.toUpperCase();
                }
            }
        }
    }
}
