/*
 * Static helpers for the notification cleaner. They report Android support, notification-listener
 * access and the cleaner's enable state, read and write its preference keys, and open whichever
 * cleaner screen fits the current state.
 */
package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.drarerix.emoticon.love.screen.notificationcleaner.activity.NotificationBlockedActivity;
import com.drarerix.emoticon.love.screen.notificationcleaner.activity.NotificationGuideActivity;
import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;

public final class NotificationCleanerUtils {

    public static void openCleanerSettings(Context context, String pageName) {

        Intent intent;
        // When the cleaner is fully enabled the user lands on the blocked-notifications screen,
        // otherwise on the guide. FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity
        // context.
        if (isCleanerEnabled()) {
            intent = new Intent(context, NotificationBlockedActivity.class);
        } else {
            intent = new Intent(context, NotificationGuideActivity.class);
        }
        intent.putExtra("EXTRA_START_FROM", pageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 通知栏清理是否已开启
     */
    public static boolean isCleanerEnabled() {
        // All three must hold: API level, listener access for this package, and the provider's
        // enable flag.
        return isSupported() && isNotificationListenerEnabled(MainApplication.getAppContext()) &&
                NotificationCleanerProvider.isEnabled();
    }

    public static boolean isCleanerSwitchOn() {
        boolean supported = isSupported();
        // True only when the API level is supported and the "ever switched" preference has been
        // set; the preference defaults to false.
        boolean everSwitched = PrefsManager
                .getInstance(AppContext2.context)
                .getBoolean("PREF_KEY_NOTIFICATION_CLEANER_SETTINGS_EVER_SWITCHED", false);
        return supported && everSwitched;
    }

    /**
     * 是否具有通知栏权限
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        boolean bRet = false;
        String ENABLED_NOTIFICATION_LISTENERS =
                Settings.Secure.getString(context.getContentResolver(),
                        "enabled_notification_listeners");
        if (!TextUtils.isEmpty(ENABLED_NOTIFICATION_LISTENERS)) {
            // The setting holds colon-separated flattened component names. For example,
            // "pkg.one/.Listener:pkg.two/.Other" yields two names, and a match on package name
            // alone is enough, whatever the service class.
            final String[] names = ENABLED_NOTIFICATION_LISTENERS.split(":");
            for (String name : names) {
                // Entries that fail to parse come back null and are skipped.
                ComponentName componentName = ComponentName.unflattenFromString(name);
                if (componentName != null &&
                        TextUtils.equals(context.getPackageName(), componentName.getPackageName())) {
                    bRet = true;
                    break;
                }
            }
        }
        return bRet;
    }

    public static boolean isLauncherNotificationOpened() {
        return PrefsManager.getInstance(AppContext2.context).getBoolean(
                "PREF_KEY_LAUNCHER_SETTINGS_NOTIFICATION_OPENED", false);
    }

    public static boolean isCleanerOpened() {
        return PrefsManager.getInstance(AppContext2.context).getBoolean(
                "NOTIFICATION_CLEANER_OPENED", false);
    }

    public static boolean isSupported() {
        // API 18 (JELLY_BEAN_MR2) is the level where NotificationListenerService became available.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }


    public static int getFakeInfoOnShow() {
        // Returns 0 when the key has never been written.
        return PrefsManager.getInstance(AppContext2.context)
                .getInt("PREF_KEY_NOTIFICATION_BLOCKED_ACTIVITY_FAKE_INFO_ON_SHOW", 0);
    }

    public static void setFakeInfoOnShow(int value) {
        PrefsManager.getInstance(AppContext2.context)
                .putInt("PREF_KEY_NOTIFICATION_BLOCKED_ACTIVITY_FAKE_INFO_ON_SHOW", value);
    }
}
