/*
 * Watches which app is in the foreground and decides, for each change, whether to cover it with
 * the lock window, show a short toast, schedule a recheck, or do nothing. A single shared instance
 * holds the state that the helper tasks and listeners in this package read and write: the lock and
 * dialog windows, per-package re-entry counts, unlock timestamps and the icon color cache. init
 * must run before lockWindow is used, so handleTopAppChange calls it first. updateMonitoring turns
 * top-app polling on or off depending on whether any app is locked, and each change is reported to
 * the provider with the resulting lockDecision.
 */
package com.drarerix.emoticon.love.screen;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;
import com.drarerix.emoticon.love.screen.applock.lockscreen.AppLockFloatWindow;
import com.drarerix.emoticon.love.screen.applock.lockscreen.LockScreenDialogFloatWindow;
import com.drarerix.emoticon.love.screen.applock.settings.IdentityFloatWindow;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AppLockMonitor {
    private static volatile AppLockMonitor instance;
    private Toast toast;

    public Set<String> whitelist = new HashSet<>(); // 白名单
    /**
     * Used only in lock mode 1. onUnlocked sets a package's count to 0, and each later entry into
     * that package increments it. The screen-off broadcast clears the whole map, so every package
     * locks again.
     */
    Map<String, Integer> failedAttempts = new ConcurrentHashMap<>();
    public Map<String, Integer> iconColorCache = new HashMap<>();//主题色缓存
    /**
     * Last unlock time in milliseconds per package. UnlockSuccessHandler writes it and
     * handleTopAppChange reads it to detect a quick re-entry. It is cleared once the relock hint
     * dialog is built.
     */
    Map<String, Long> lastAlertTime = new ConcurrentHashMap<>();
    Handler handler = new Handler();
    /**
     * Held as Object; UsageAccessListener casts this to AppOpsManager and the listener below to
     * OnOpChangedListener.
     */
    public Object appOpsManager = null;
    public Object opChangedListener = null;
    public AppLockFloatWindow lockWindow;
    public LockScreenDialogFloatWindow unlockDialog;
    public LockScreenDialogFloatWindow relockDialog;
    IdentityFloatWindow identityWindow;
    /**
     * Outcome of the latest handleTopAppChange, sent as EXTRA_LOCK_DICISION: 0 when nothing is
     * scheduled, 1 when the lock window was posted, 2 while a delayed recheck is pending.
     */
    int lockDecision = 2;
    /**
     * A locked package equal to this value is let through once, and the value is then cleared so
     * the next entry locks normally.
     */
    public String lastPackage;
    /**
     * While true, locked packages are not locked at once but rechecked after 2 seconds, at most
     * twice.
     */
    public boolean pendingRecheck;
    /**
     * Toasts per package in mode 1 before re-entries become silent; read from remote config in
     * init.
     */
    int unlockToastThreshold;
    /**
     * Static and shared by all rechecks, whichever package they are for.
     */
    static volatile int retryCount = 0;

    private AppLockMonitor() {

    }

    /**
     * Double-checked locking; instance is volatile so another thread never sees a partly built
     * monitor.
     */
    public static AppLockMonitor getInstance() {
        if (instance == null) {
            synchronized (AppLockMonitor.class) {
                if (instance == null) {
                    instance = new AppLockMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Only a call made while lockWindow is still null does any work, so the entry points can call
     * it every time.
     */
    public final void init() {
        if (lockWindow == null) {
            try {
                lockWindow = (AppLockFloatWindow) LayoutInflater.from(MainApplication.getAppContext()).inflate(R.layout.f1, null);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            lockWindow.setOnUnlockSuccessListener(new UnlockSuccessHandler(this));

            // Icon preloading, monitoring and the menu reset are skipped without usage access; the
            // screen-on receiver and UsageAccessListener call updateMonitoring later.
            if (!AccessSettings.isUsageAccessMissing()) {
                handler.postDelayed(new PreloadIconsTask(this), 5L);
                handler.postDelayed(this::updateMonitoring, 5L);

                lockWindow.resetMenu();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("unordered_screen_off");
            intentFilter.addAction("unordered_screen_on");
            ReceiverRegistry.register(MainApplication.getAppContext(),
                    new ScreenStateReceiver(this), intentFilter);
            // Key path Application/AppLock/UnlockToastOnOtherAppAmount, falling back to 5.
            unlockToastThreshold = RemoteConfig.getInt(5, new String[]{"Application", "AppLock",
                    "UnlockToastOnOtherAppAmount"});
            RemoteSettings.registerObserver(new LanguageChangeObserver(this),
                    "optimizer_setting_language", "PREF_KEY_LANGUAGE_COUNTRY");
        }
    }

    public final void updateMonitoring() {
        if (AppLockProvider.getLockedAppCount() > 0) {
            startMonitoring();
        } else {
            stopMonitoring();
        }
    }

    private void startMonitoring() {
        // Unsubscribes the ad placement push topic, which stopMonitoring subscribes again, so the
        // two calls mirror each other.
        PushTopicManager.getInstance().unsubscribe(AdPlacement.placementId);
        TopAppTracker.TopAppMonitor.getInstance().addListener(topAppListener);
        // Interval from remote config, default 300; the class name is the tag that stopMonitoring
        // later passes to stop.
        TopAppTracker.TopAppMonitor.getInstance().start(RemoteConfig.getInt(300,
                new String[]{"Application", "AppLock", "MonitorFrequency"}),
                AppLockMonitor.class.getName());
    }

    public final void stopMonitoring() {
        PushTopicManager.getInstance().subscribe(AdPlacement.placementId);
        TopAppTracker.TopAppMonitor.getInstance().stop(AppLockMonitor.class.getName());
        TopAppTracker.TopAppMonitor.getInstance().removeListener(topAppListener);
    }

    /**
     * Applies only in lock mode 1 and ignores empty names. Setting the count to 0 also marks the
     * package as unlocked until the map is cleared.
     */
    public final void onUnlocked(String packageName) {
        if (!TextUtils.isEmpty(packageName) && AppLockProvider.getLockMode() == 1) {
            failedAttempts.put(packageName, 0);
        }
    }

    public final void clearFailedAttempts() {
        failedAttempts.clear();
    }

    /**
     * Computes the dominant color of the app icon on the first call for a package and returns the
     * cached value after that.
     */
    public final int getIconColor(String packageName) {
        int color;
        if (iconColorCache.containsKey(packageName)) {
            color = iconColorCache.get(packageName);
        } else {
            Drawable bd = AppConfig2.getInstance().appInfoProvider.loadIcon(packageName);
            Bitmap bitmap = ((BitmapDrawable) bd).getBitmap();
            color = HiddenAppsStore.getDominantColor(bitmap);
            iconColorCache.put(packageName, color);
        }
        return color;
    }

    void handleTopAppChange(String packageName) {
        init();

        // Reset first so every early return below reports 0.
        lockDecision = 0;
        // If this app itself comes to the front without overlay permission, return before touching
        // any open windows.
        if (TextUtils.equals(packageName, MainApplication.getAppContext().getPackageName())
                && !PermissionUtils.hasOverlayPermission(MainApplication.getAppContext())) {
            return;
        }

        // 锁屏窗口已显示时，先关闭它和相关弹窗
        if (lockWindow.shown.get()) {
            lockWindow.unlock();
            if (unlockDialog != null) {
                unlockDialog.hide();
            }
            if (relockDialog != null) {
                relockDialog.hide();
            }
            if (identityWindow != null) {
                identityWindow.removeFromWindow();
            }
        }

        if (!AppLockProvider.isAppLocked(packageName)) {
            return;
        }
        // lastPackage 指定的应用跳过一次
        if (TextUtils.equals(packageName, lastPackage)) {
            lastPackage = "";
            return;
        }

        // 等待复查时延迟重试，最多两次
        if (pendingRecheck) {
            // Post-increment trace: the first call sees 0 and the second sees 1, so each posts a
            // recheck. The third sees 2 and resets the counter to 0 without locking.
            if (retryCount++ >= 2) {
                retryCount = 0;
                return;
            }

            lockDecision = 2;
            handler.postDelayed(new TopAppRecheckTask(this, packageName), 2000L);
            return;
        }
        // Reached only when no recheck is pending, so the next pending period starts with a full
        // retry budget.
        retryCount = 0;

        // 检查白名单
        if (whitelist.contains(packageName)) {
            return;
        }
        // 模式 1 下已解锁过的应用不再显示锁屏，只提示 Toast
        if (AppLockProvider.getLockMode() == 1
                && failedAttempts.containsKey(packageName)) {
            Integer failedCount = failedAttempts.get(packageName);
            // With the default threshold of 5, counts 0 through 4 show a toast. From the sixth
            // entry on, the count keeps rising but nothing is shown.
            if (failedCount < unlockToastThreshold) {
                showToast();
            }
            failedAttempts.put(packageName, failedCount + 1);
            return;
        }

        if (!AccessSettings.isUsageAccessMissing()) {
            // Set before posting; ShowLockWindowTask sets it back to 0 when it runs.
            lockDecision = 1;
            handler.post(new ShowLockWindowTask(this, packageName));
            // 短时间内再次解锁同一应用时，弹出修改重新加锁方式的提示
            if (AppLockProvider.getLockMode() != 1
                    && !RemoteSettings.create(MainApplication.getAppContext(), "app_lock").getBooleanOr(
                        "PREF_KEY_HAVE_POP_HINT_CHANGE_RELOCK_TYPE_TO_SCREEN_OFF_DIALOG", false)) {
                // Without a recorded unlock time for this package there is nothing to compare, so
                // no hint is shown.
                if (!lastAlertTime.containsKey(packageName)) {
                    return;
                }

                long nowTime = System.currentTimeMillis();
                Long lastTime = lastAlertTime.get(packageName);
                long diffTime = nowTime - lastTime;
                int minuteDiff = RemoteConfig.getInt(2, new String[]{"Application", "AppLock",
                        "AlertFrequencyInterval"});
                // With the default of 2 minutes the limit is 120000 ms: an unlock recorded 90
                // seconds ago shows the dialog, and one recorded 3 minutes ago does not.
                if (diffTime <= 60000L * minuteDiff) {
                    // Setting this flag makes the hint one-time, because this branch and
                    // UnlockSuccessHandler both stop once it is true.
                    RemoteSettings.create(MainApplication.getAppContext(), "app_lock").putBoolean("PREF_KEY_HAVE_POP_HINT_CHANGE_RELOCK_TYPE_TO_SCREEN_OFF_DIALOG",
                        true);
                    relockDialog = (LockScreenDialogFloatWindow) View.inflate(
                            MainApplication.getAppContext(), R.layout.o5, null);
                    // Tag 2 marks the relock-settings dialog; the unlock dialog built by
                    // UnlockSuccessHandler uses tag 1.
                    relockDialog.setTag(Integer.valueOf(2));
                    String message = MainApplication.getAppContext().getString(R.string.gi);
                    String positive = MainApplication.getAppContext().getString(android.R.string.yes);
                    MainApplication.getAppContext().getString(android.R.string.no);
                    relockDialog.setupContent(null, message, positive,
                            new RelockSettingsListener(this, packageName));
                    handler.post(new RelockShowTask(this));
                    lastAlertTime.clear();
                }
            }
        }
    }

    /**
     * Runs the lock decision first so lockDecision is current, then notifies the provider only for
     * a non-empty package that differs from the last one reported.
     */
    private TopAppTracker.TopAppChangeListener topAppListener = new TopAppTracker.TopAppChangeListener() {
        private String lastNotifiedPackage;

        @Override
        public final void onTopAppChanged(String packageName) {
            handleTopAppChange(packageName);
            if (!TextUtils.isEmpty(packageName) && !TextUtils.equals(packageName, lastNotifiedPackage)) {
                lastNotifiedPackage = packageName;
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_APP_PACKAGE_NAME", lastNotifiedPackage);
                bundle.putInt("EXTRA_LOCK_DICISION", lockDecision);
                ProviderCaller.call(AppLockProvider.getProviderUri(),"METHOD_TOP_APP_CHANGED", null, bundle);
            }
        }
    };

    /**
     * Builds the custom-view toast once and reuses it; an exception from show is logged, not
     * thrown.
     */
    final void showToast() {
        if (toast == null) {
            toast = new Toast(MainApplication.getAppContext());
            toast.setView(View.inflate(MainApplication.getAppContext(), R.layout.sf, null));
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        try {
            toast.show();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
