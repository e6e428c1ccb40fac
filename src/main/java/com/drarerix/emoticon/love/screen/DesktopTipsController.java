/*
 * Holds desktop-tip limits read from remote config and answers whether a tip may show now, judged
 * by daily count, minimum interval and install age. Config is read in the constructor and again on
 * each reloadConfig call. Show counts and the last-show time live in preferences under
 * desktop_tips_* keys, which these checks read but never write.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Map;

/**
 * 管理桌面提示相关的配置
 */
public final class DesktopTipsController {
    boolean masterSwitch;
    private int maxTimes;
    private long intervalMillis;
    private int screenGreetingPriority;
    private int phoneMasterPriority;
    private int smartAssistantPriority;
    private int contentPriority;

    public final PrefsManager prefs = PrefsManager.getInstance(AppContext2.context);

    public DesktopTipsController() {
        reloadConfig();
    }

    /**
     * 重加载配置
     */
    public final void reloadConfig() {
        Map<String, ?> config = RemoteConfig.getConfig("Application", "DesktopTips");
        String tag = DesktopTipsManager.TAG;
        // Kept so the ad placement is toggled only when the switch actually flips; on first load
        // it is false, so an enabled config activates the placement.
        boolean oldSwitch = masterSwitch;
        masterSwitch = ConfigUtils.getBoolean(config, false, "MasterSwitch");
        maxTimes = ConfigUtils.getInt(config, 10, "MaxTimes");
        // Seconds become milliseconds in long arithmetic, so large values don't overflow int; the
        // default 600 becomes 600000 ms.
        intervalMillis = ConfigUtils.getInt(config, 600, "IntervalTime") * 1000L;

        screenGreetingPriority = ConfigUtils.getInt(config, 10, "Priority", "ScreenGreeting");
        phoneMasterPriority = ConfigUtils.getInt(config, 30, "Priority", "PhoneMaster");
        smartAssistantPriority = ConfigUtils.getInt(config, 40, "Priority", "SmartAssistant");
        contentPriority = ConfigUtils.getInt(config, 20, "Priority", "Content");

        InterstitialAdManager2 adManager = InterstitialAdManager2.getInstance();
        if (!oldSwitch && masterSwitch) {
            adManager.activatePlacements(AdPlacement.DESKTOP_TIPS);
        } else if (oldSwitch && !masterSwitch) {
            adManager.deactivatePlacements(AdPlacement.DESKTOP_TIPS);
        }
    }

    /**
     * 距安装时间不足三小时
     */
    public static boolean isWithinCooldown() {
        return System.currentTimeMillis() - FeatureFlags3.getInstallTime() < 10800000L;
    }

    /**
     * 当日展示次数已达上限
     */
    public final boolean hasReachedMaxTimes() {
        int todayShowTimes = getTodayShowTimes();
        String tag = DesktopTipsManager.TAG;
        return todayShowTimes >= maxTimes;
    }

    /**
     * 距上次展示已超过间隔时间
     */
    public final boolean isIntervalElapsed() {
        // With no stored time, the default 0 makes the elapsed time huge, so the first check
        // passes; the comparison is strict.
        long last = prefs.getLong("desktop_tips_last_show_time", 0L);
        return System.currentTimeMillis() - last > intervalMillis;
    }

    public final void resetBackToDesktopTimes() {
        prefs.remove("desktop_tips_back_to_desktop_times");
    }

    private int getTodayShowTimes() {
        long last = prefs.getLong("desktop_tips_last_show_time", 0L);
        // A count stored on an earlier day counts as 0, so the limit resets at the first check of
        // a new day.
        return CalendarUtils.isSameDay(last, System.currentTimeMillis()) ?
                prefs.getInt("desktop_tips_today_show_times", 0) : 0;
    }
}
