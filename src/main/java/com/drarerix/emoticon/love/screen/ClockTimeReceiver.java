/*
 * Runs a per-minute maintenance pass that ends in onReceive, driven both by time_tick events on
 * EventBus and by time or timezone change broadcasts. Each pass posts clock_time_changed, counts
 * ticks and logs usage milestones for one theme. When FeatureGate is enabled, it also reloads
 * trending words, refreshes shortcuts and posts a UI task. That task tracks changes in
 * default-launcher status, swaps the boost icon among battery, CPU temperature and RAM types based
 * on battery, memory and temperature readings, and may send a feature badge. register and
 * unregister manage a single static instance.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.drarerix.emoticon.love.screen.wizard.SetAsDefaultGuideActivity;

import java.util.Calendar;

/**
 * Receiver for time_tick, time_changed & timezone_changed broadcasts.
 *
 */
public class ClockTimeReceiver implements
        ResultListener /* for time_tick */, BroadcastCallback {

    /**
     * The one receiver currently registered; register replaces it and unregister clears it.
     */
    private static ClockTimeReceiver instance;
    private static final String TAG = ClockTimeReceiver.class.getSimpleName();

    // Minutes of theme use at which the usage time is logged.
    private static final int[] TIME_TO_UPLOAD = {2, 5, 10, 20, 30, 60, 2 * 60, 5 * 60, 12 * 60, 24 * 60, 2 * 24 * 60, 3 * 24 * 60};

    /* Increments per minute. */
    private static int tickCount;

    /**
     * Any earlier instance is torn down before a new one is created, so repeated calls leave one
     * observer and one registration. An IllegalArgumentException from registering is printed, and
     * the EventBus observer added just before stays in place.
     */
    public static void register() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        if (instance != null) {
            unregister();
        }
        instance = new ClockTimeReceiver();
        EventBus.addObserver("time_tick", instance);
        try {
            ReceiverRegistry.register(MainApplication.getAppContext(), instance, filter);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public static void unregister() {
        ReceiverRegistry.unregister(MainApplication.getAppContext(), instance);
        EventBus.removeObserver(instance);
        instance = null;
    }

    /**
     * Context and intent are never read, so this also handles the null arguments passed by
     * onResult.
     */
    @Override public final void onReceive(Context context, Intent intent) {
        EventBus.post("clock_time_changed");

        // Wrapping to 0 before the increment keeps tickCount at 1 or more, so the modulo tests
        // below never see a negative count.
        if (tickCount == Integer.MAX_VALUE) {
            tickCount = 0;
        }
        ++tickCount;

        ThemeInfo3 currentTheme = AppConfig2.getInstance().themeHolder.current;
        // Milestone logging applies only while the current theme's package is the one named here.
        if (null != currentTheme
                && "com.themelab.launcher.clash".equals(currentTheme.packageName)) {
            long valueLong = PrefsManager.getInstance(AppContext2.PREFS_MAIN).getLong("ab_test_theme_set_time", 0L);
            // Whole minutes since the stored theme set time. The event fires only on a tick whose
            // minute count equals a milestone; for example, 120 minutes matches 2 * 60 and logs
            // "120 min".
            int timeUsing = (int) ((System.currentTimeMillis() - valueLong) / 60 / 1000);
            for (int value : TIME_TO_UPLOAD) {
                if (timeUsing == value) {
                    AnalyticsLogger.logEvent("Theme_Clash_UseTime", new String[] {"Duration", "" + timeUsing + " min"});
                    break;
                }
            }
        }

        if (FeatureGate.isEnabled()) {
            // Every 15th tick when the last FeatureGate check is at least five minutes old, and
            // every tick otherwise.
            int base = System.currentTimeMillis() - FeatureGate.getLastCheckTime() >= 5 * 60 * 1000L ? 15 : 1;
            if (tickCount % base == 0) {
                TrendingWordsLoader.load();
            }
            ShortcutRefresher.refresh();
            
            UiHandler.post(() -> {
                PrefsManager pm = PrefsManager.getInstance(AppContext2.PREFS_MAIN);
                boolean isDefaultAtCheck = pm.getBoolean("is_default_launcher_at_last_check", false);
                boolean isDefaultNow = FeatureFlags3.isDefaultLauncher();
                // Only a change since the previous pass is logged. True to false opens the
                // set-as-default guide with argument 2, false to true just logs, and the current
                // status is always stored for the next comparison.
                if (isDefaultAtCheck && !isDefaultNow) {
                    AnalyticsLogger.logEvent("Unset_As_DefaultLauncher", true);
                    UiHandler.runOnUiThread(() -> {
                        SetAsDefaultGuideActivity.start(MainApplication.getAppContext(), 2);
                    });
                }
                if (!isDefaultAtCheck && isDefaultNow) {
                    AnalyticsLogger.logEvent("Set_As_DefaultLauncher", true);
                }
                pm.putBoolean("is_default_launcher_at_last_check", isDefaultNow);

                // Boost icon.
                BatteryStatusProvider provider = BatteryStatusProvider.getInstance();
                int batteryLevel = provider.getBatteryLevel();
                int memoryUsage = provider.getMemoryUsage();
                boolean isCharging = provider.isCharging();
                float temp = provider.getCpuTemperature();
                BoostController boostController = BoostController.getInstance();

                // Labeled block so that a boost just applied can break out and skip the RAM check
                // that follows.
                boostCheck:
                {
                    // An active boost is released and applied again rather than re-evaluated.
                    if (BoostController.activeBoost != null) {
                        boostController.releaseBoost(BoostController.activeBoost, true);
                        boostController.applyBoost(BoostController.activeBoost, true);
                    } else if (boostController.boostType == null || boostController.boostType == BoostType.RAM) {
                        long lastResumeTime = PrefsManager
                                .getInstance(AppContext2.PREFS_MAIN)
                                .getLong("special_boost_icon_resume_time", -1L);

                        long now = System.currentTimeMillis();
                        // Both cool-downs must pass: more than two hours since the stored resume
                        // time (a missing value of -1 always passes) and more than five minutes
                        // since the last boost.
                        boolean condition = now - lastResumeTime > 2 * 60 * 60 * 1000L
                                && now - FeatureFlags3.getLastBoostTime() > 5 * 60 * 1000L;

                        if (condition) {
                            // The battery boost needs a level of 30 or less, not charging,
                            // low-power mode off, the boost available and not yet shown today.
                            // applyBoost comes last in the chain, so it only runs when all the
                            // others hold.
                            if (batteryLevel <= 30 && !isCharging
                                    && !BatteryHelper.isLowPowerMode()
                                    && BatteryHelper.isBatteryBoostAvailable()
                                    && !BatteryHelper.isBatteryBoostShownToday()
                                    && boostController.applyBoost(BoostType.BATTERY, true)) {
                                AnalyticsLogger.logEvent("Boost_IconChange_Battery");
                                BatteryHelper.markBatteryBoostShown();
                                break boostCheck;
                            } else if (temp >= 43 && !ThermalChecker.isThrottling()) {
                                int dateTime = PrefsManager.getInstance(AppContext2.PREFS_COOLER).getInt("cpu_cooler_icon_changed_time", 0);
                                // The stored value is a date key times 100 plus a daily count in
                                // its last two digits. The date key is year * 10000 +
                                // Calendar.MONTH * 100 + day, where MONTH counts from 0.
                                int date = dateTime / 100;
                                int time = dateTime % 100;
                                Calendar calendar = Calendar.getInstance();
                                int current = calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
                                // A date matching today with a count of 2 or more means the CPU
                                // icon already changed twice today, which blocks further changes.
                                boolean showNotificationOnToday = date == current && time >= 2;
                                if (!showNotificationOnToday) {
                                    if (!CoolDownStateChecker.isRecentlyCooled()) {
                                        // Two qualifying ticks are needed before the CPU boost is
                                        // tried. The counter resets to 0 on the second whether or
                                        // not applyBoost succeeds.
                                        if (++boostController.pendingCount >= 2) {
                                            boostController.pendingCount = 0;
                                            if (boostController.applyBoost(BoostType.CPU_TEMPERATURE, true)) {
                                                AnalyticsLogger.logEvent("Boost_IconChange_CPU");
                                                dateTime = PrefsManager.getInstance(AppContext2.PREFS_COOLER).getInt("cpu_cooler_icon_changed_time", 0);
                                                date = dateTime / 100;
                                                time = dateTime % 100;
                                                calendar = Calendar.getInstance();
                                                current = calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
                                                // The count increments for a same-day entry and
                                                // restarts at 1 on a new day; for example, date key
                                                // D with count 1 is stored as D * 100 + 2.
                                                time = date == current ? time + 1 : 1;
                                                int dt = current * 100 + time;
                                                PrefsManager.getInstance(AppContext2.PREFS_COOLER).putInt("cpu_cooler_icon_changed_time", dt);
                                                break boostCheck;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Reached when no battery or CPU boost was applied here. Memory usage of
                        // 80 or more sets the RAM boost if no type is set, and a lower reading
                        // clears an existing RAM boost.
                        if (memoryUsage >= 80) {
                            if (boostController.boostType == null) {
                                boostController.applyBoost(BoostType.RAM, true);
                            }
                        } else if (boostController.boostType == BoostType.RAM) {
                            boostController.applyBoost(BoostType.RAM, false);
                        }
                    } else {
                        if (boostController.boostType == BoostType.BATTERY) {
                            // The clear thresholds differ from the set thresholds. A battery boost
                            // set at 30 or less clears at 40 or more, or in low-power mode; a CPU
                            // boost set at 43 or more clears below 35, or once throttling starts.
                            if (batteryLevel >= 40 || BatteryHelper.isLowPowerMode()) {
                                boostController.applyBoost(BoostType.BATTERY, false);
                            }
                        } else if (boostController.boostType == BoostType.CPU_TEMPERATURE
                                && (temp < 35 || ThermalChecker.isThrottling())) {
                            boostController.applyBoost(BoostType.CPU_TEMPERATURE, false);
                        }
                    }
                }

                // Chance restore is checked every 10th tick when the last FeatureGate check is at
                // least three minutes old, and every tick otherwise.
                long tickThreshold = System.currentTimeMillis() - FeatureGate.getLastCheckTime() >= 3 * 60 * 1000L ? 10 : 1;
                if (tickCount % tickThreshold == 0) {
                    if (LuckyChanceHelper.shouldRestoreChance()) {
                        BadgeManager.sendFeatureBadge(18);
                    }
                }
            });
        }
    }

    /**
     * A time_tick event runs the same pass as a broadcast.
     */
    @Override public final void onResult(String id, ScreenResult result) {
        onReceive(null, null);
    }
}
