package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.pm.ApplicationInfo;

// 功能标志类,静态变量
public final class FeatureFlags {
    /**
     * These are mutable process-wide statics with no synchronization.
     */
    public static boolean debugMode = false;  // 调试模式标志,默认关闭
    public static boolean testMode = false;   // 测试模式标志,默认关闭 
    public static boolean offlineMode = false; // 离线模式标志,默认关闭
    public static boolean adsEnabled = true;  // 广告启用标志,默认开启
    public static boolean verboseLog = false; // 详细日志标志,默认关闭
    public static boolean analyticsEnabled = true; // 分析启用标志,默认开启

    /** Reads the build's debug state from the app that the context belongs to. */
    public static void init(Context context) {
        debugMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether analytics events are logged. */
    public static boolean isEnabled() {
        return analyticsEnabled;
    }
}
