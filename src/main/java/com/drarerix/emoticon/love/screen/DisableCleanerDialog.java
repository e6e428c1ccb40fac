package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.AlertDialog;

import com.drarerix.emoticon.love.screen.notificationcleaner.activity.NotificationSettingActivity;
import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;

/**
 * Asks before the notification cleaner is turned off; the settings screen then shows it off.
 */
public final class DisableCleanerDialog {
    private final Activity activity;

    public DisableCleanerDialog(Activity activity) {
        this.activity = activity;
    }

    public void open() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.tools_cleaner_off_title)
                .setMessage(R.string.tools_cleaner_off_message)
                .setPositiveButton(R.string.tools_turn_off, (dialog, which) -> {
                    NotificationCleanerProvider.setEnabled(false);
                    AnalyticsLogger.logEvent("NotificationCleaner_Settings_Twitch", new String[]{"type", "Close"});
                    if (activity instanceof NotificationSettingActivity) {
                        ((NotificationSettingActivity) activity).refresh();
                    }
                })
                .setNegativeButton(R.string.tools_cancel, null)
                .show();
    }
}
