package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.notificationcleaner.activity.NotificationSettingActivity;
import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;

/**
 * Click handler for the settings screen's cleaner switch. When the cleaner flag is on, it only
 * opens DisableCleanerDialog and leaves the switch unchanged here. When the flag is off, it checks
 * the switch, hides the settings divider if there is one, sets the flag in
 * NotificationCleanerProvider and logs an "Open" event.
 */
public final class SettingToggleClickListener implements View.OnClickListener {

    private final NotificationSettingActivity.AppListAdapter owner;

    private final NotificationSettingActivity.SwitchViewHolder switchView;

    public SettingToggleClickListener(NotificationSettingActivity.AppListAdapter owner, NotificationSettingActivity.SwitchViewHolder switchView) {
        this.owner = owner;
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        NotificationSettingActivity.AppListAdapter c = this.owner;
        NotificationSettingActivity.SwitchViewHolder holder = this.switchView;
        if (NotificationCleanerProvider
                .isEnabled()) {
            // Turning the cleaner off goes through DisableCleanerDialog instead of flipping the
            // flag here.
            new DisableCleanerDialog(c.settingActivity).open();
        } else {
            holder.switchCompat.setChecked(true);
            // getDivider may return null, so the divider is hidden only when one is found.
            if (NotificationSettingActivity.getDivider(c.settingActivity) != null) {
                NotificationSettingActivity.getDivider(c.settingActivity).setVisibility(View.GONE);
            }
            NotificationCleanerProvider.setEnabled(true);
            AnalyticsLogger.logEvent("NotificationCleaner_Settings_Twitch", new String[]{"type", "Open"});
        }
    }
}
