/*
 * Shows a guide screen asking for notification access, with OK and close buttons handled by
 * separate listener classes. Each creation increments a show counter in RemoteSettings and logs
 * analytics with the new count. The static helpers need no instance: reportAccessGranted logs
 * success events only when access is granted. openNotificationAccessSettings launches the settings
 * pad activity and, if that did not throw and the system is new enough, logs events and shows the
 * notification cleaner access float window.
 */
package com.drarerix.emoticon.love.screen.screenflash;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.MessageCenterGuideCloseListener;
import com.drarerix.emoticon.love.screen.MessageCenterGuideOkListener;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.PermissionUtils;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteSettings;
import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;
import com.drarerix.emoticon.love.screen.ihs.SettingLauncherPadActivity;

public class MessageCenterGuideActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cx);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        ((Button) findViewById(R.id.pu)).setOnClickListener(new MessageCenterGuideOkListener(this));
        findViewById(R.id.zj).setOnClickListener(new MessageCenterGuideCloseListener(this));
        // The counter defaults to 0, so the first showing stores and logs 1.
        int times = RemoteSettings.getInstance().getInt("MESSAGE_CENTER_GUIDE_SHOW_TIMES", 0);
        RemoteSettings.getInstance().putInt("MESSAGE_CENTER_GUIDE_SHOW_TIMES", times + 1);
        // The order value is capped: a stored 8 logs "9", while a stored 9 or more makes the new
        // count exceed 9 and logs "9+".
        AnalyticsLogger.logEvent("Settings_SMS_Assistant_NotificationAccess_Guide_Shown", new String[]{"order", times + 1 <= 9 ? "" + (times + 1) : "9+"});
        AnalyticsLogger.logEvent("WhatsAppFB_Guide_Show", new String[]{"type", "LauncherSettings"});
    }

    public static final void reportAccessGranted() {
        if (PermissionUtils.isNotificationAccessGranted()) {
            AnalyticsLogger.logEvent("Settings_SMS_Assistant_NotificationAccess_Gained");
            AnalyticsLogger.logEvent("NotificationAccess_Grant_Success", new String[]{"type", "WhatsApp"});
            AnalyticsLogger.logEvent("AuthorityPage_NotificationAccess_Grant_Success", true, new String[]{"type", "WhatsApp"});
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing zeros suppresses the transition animation as the activity leaves the foreground.
        overridePendingTransition(0, 0);
    }

    public static void openNotificationAccessSettings() {
        // Stays false if start throws; the exception is swallowed, so in that case no events are
        // logged and no float window appears.
        boolean isOpenAccessSettigs = false;
        try {
            SettingLauncherPadActivity.start(MainApplication.getAppContext());
            isOpenAccessSettigs = true;
        } catch (Exception localException) {
        }
        // JELLY_BEAN_MR2 (API 18) is the level where NotificationListenerService, and with it
        // notification access, became available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isOpenAccessSettigs) {
            AnalyticsLogger.logEvent("Authority_NotificationAccess_Guide_showed", new String[]{"type", "WhatsApp"});
            AnalyticsLogger.logEvent("AuthorityPage_NotificationAccess_Guide_Show", true, new String[]{"type", "WhatsApp"});
            LauncherFloatWindowManager.getInstance().show(MainApplication.getAppContext(), LauncherFloatWindowManager.FloatWindowType.NOTIFICATION_CLEANER_ACCESS_FULL_SCREEN, false);
        }
    }
}
