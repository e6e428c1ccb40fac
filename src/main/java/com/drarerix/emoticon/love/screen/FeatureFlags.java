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
    public static boolean forceGreen = false; // battery wave always green
    /** On Vivo, the set-as-default bridge first points the home chooser's last choice at this app. */
    public static boolean isVivoBridgeEnabled = true;

    /** Reads the build's debug state from the app that the context belongs to. */
    public static void init(Context context) {
        debugMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Lets the activity's window draw under a transparent status bar. */
    public static void applyEdgeToEdge(android.app.Activity activity) {
        activity.getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    /** The app's cache folder of that name, made when missing. */
    public static java.io.File getCacheDir(String name) {
        java.io.File dir = new java.io.File(AppContext.getAppContext().getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    /**
     * The set-as-default buttons of the guides: opens the set-as-default warning, which reads the
     * source's index under key ("show.set.default.source") and leads to the home chooser.
     */
    public static void openSetAsDefaultWarning(Context context, String key, int value) {
        ActivityLauncher.launch(context, new android.content.Intent(context,
                com.drarerix.emoticon.love.screen.dialog.SetAsDefaultWarningActivity.class).putExtra(key, value));
    }

    /** Records in the preferences that the flag's event happened. */
    public static void markFlag(Context context, String key) {
        PrefsManager.getInstance(context).putBoolean(key, true);
    }

    /** Whether analytics events are logged. */
    public static boolean isEnabled() {
        return analyticsEnabled;
    }

    /** After a wallpaper screen is done, goes back to the home screen, where the new wallpaper shows. */
    public static void handleExit(android.app.Activity activity) {
        FeatureFlags2.startHome(activity);
    }
}
