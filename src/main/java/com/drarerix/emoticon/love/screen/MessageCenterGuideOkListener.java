/*
 * On OK, opens notification access settings, schedules a report 30 seconds later, logs two
 * analytics events and finishes the guide.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.screenflash.MessageCenterGuideActivity;

public final class MessageCenterGuideOkListener implements View.OnClickListener {

    private final MessageCenterGuideActivity activity;

    public MessageCenterGuideOkListener(MessageCenterGuideActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        MessageCenterGuideActivity.openNotificationAccessSettings();

        // The delayed task is a static method reference, so it does not hold this listener's
        // activity, which finishes before it runs.
        UiHandler.postDelayed(
                MessageCenterGuideActivity::reportAccessGranted, 30000L);
        AnalyticsLogger.logEvent("Settings_SMS_Assistant_NotificationAccess_Guide_OK_Btn_Clicked");
        AnalyticsLogger.logEvent("WhatsAppFB_Guide_Click", "type", "LauncherSettings");

        activity.finish();
    }
}
