/*
 * Decides, for each incoming SMS broadcast, whether the app should record and surface it, and
 * exits at the first check that fails: app not initialized, ads not displayed by config, the user
 * setting off, Messenger already covering SMS, no extras, or a message missing its title, text or
 * time. When logging is enabled, each exit shows a toast naming its reason. A message that passes
 * is added to the notification history, flagged by whether the screen is unlocked, and on the lock
 * screen the shared alert activity is launched unless SMS alerts are off or it is already visible.
 * Each message that passes is then reported to the modules and the reporter.
 */
package com.calbefen.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calbefen.notification.NotificationMessageAlertActivity;
import com.drarerix.emoticon.love.screen.AppContext;
import com.drarerix.emoticon.love.screen.FeatureFlags4;
import com.drarerix.emoticon.love.screen.KeyguardHelper;
import com.drarerix.emoticon.love.screen.LockScreenAlert;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.NotificationHelper;
import com.drarerix.emoticon.love.screen.NotificationHistory;
import com.drarerix.emoticon.love.screen.PermissionUtils;
import com.drarerix.emoticon.love.screen.SmsMessageInfo;
import com.drarerix.emoticon.love.screen.ToastHelper;

public class SmsMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // If the app context is not initialized, the broadcast is ignored with no toast.
        if (AppContext.isInitialized()) {
            boolean isDebug = FeatureFlags4.isLoggingEnabled();
            boolean popupAllowed = AppContext.getInstance().getModules().getAdConfig().isAdDisplayed();
            if (!popupAllowed) {
                if (isDebug)
                    ToastHelper.show("MessageAssistant config disable", 0);
                return;
            }
            boolean userPreferEnabled = NotificationHelper.isEnabled();
            if (!userPreferEnabled) {
                if (isDebug)
                    ToastHelper.show("MessageAssistant user disable", 0);
                return;
            }
            String defaultPackage = NotificationHelper.getDefaultSmsPackage(MainApplication.getAppContext());
            // Messenger as the default SMS app already shows these messages through notifications
            if (TextUtils.equals(defaultPackage, "com.facebook.orca")) {
                NotificationMessageAlertActivity.AlertConfig config = AppContext.getInstance().getModules().getNotificationConfig();
                // Returns only when the notification path will show the message: notifications on,
                // popups on and permission granted returns here, while notifications off falls
                // through and this receiver handles the SMS.
                boolean smsShow = config.isNotificationEnabled()
                        && (config.isLockScreenAllowed() || config.isPopupAllowed());
                smsShow = smsShow && PermissionUtils.isGranted();
                if (smsShow) {
                    if (isDebug) {
                        ToastHelper.show("facebook Messenger is default sms app, disable sms", 0);
                    }
                    return;
                }

            }
            if (isDebug)
                ToastHelper.show("MessageAssistantShouldShow", 0);
            if (intent.getExtras() == null) {
                if (isDebug)
                    ToastHelper.show("MessageAssistantShow_NoExtras", 0);
                return;
            }
            SmsMessageInfo smsInfo = new SmsMessageInfo(intent);
            // A time of 0 counts as missing, the same as an empty title or text.
            if (TextUtils.isEmpty(smsInfo.title) || TextUtils.isEmpty(smsInfo.text) || smsInfo.time == 0) {
                if (isDebug)
                    ToastHelper.show("MessageAssistantShow_SMSInfoEmpty", 0);
                return;
            }

            // Unlocked messages are only recorded with true; the locked branch records with false
            // and then decides on the alert.
            if (!KeyguardHelper.isLocked()) {
                NotificationHistory.getInstance().add(smsInfo, true);
            } else {
                NotificationHistory.getInstance().add(smsInfo, false);
                NotificationMessageAlertActivity.AlertConfig config = AppContext.getInstance().getModules().getNotificationConfig();
                // When SMS alerts are disallowed or the alert is already on screen, the
                // lock-screen alert is hidden instead of a second one being launched.
                if (!config.isSmsAlertAllowed() || NotificationMessageAlertActivity.isVisible) {
                    LockScreenAlert.Manager.getInstance().setVisible(false);
                } else {
                    NotificationMessageAlertActivity.launch(false);
                }
            }

            AppContext.getInstance().getModules().onSmsHandled();
            NotificationMessageAlertActivity.AlertReporter.report("SMS");
        }
    }
}
