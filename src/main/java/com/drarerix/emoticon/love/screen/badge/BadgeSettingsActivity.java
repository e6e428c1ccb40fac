package com.drarerix.emoticon.love.screen.badge;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ToolbarActivity;

/**
 * Unread badges: the counts on icons come from the notification listener, so the switch shows
 * whether it has notification access and leads to the system page that gives or takes it.
 */
public class BadgeSettingsActivity extends ToolbarActivity {
    private SwitchCompat badgeSwitch;

    @Override
    protected int getContentLayout() {
        return R.layout.badge_settings;
    }

    @Override
    protected int getTitleRes() {
        return R.string.ls_unread_badge;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        badgeSwitch = (SwitchCompat) findViewById(R.id.badge_settings_switch);
        findViewById(R.id.badge_settings_row).setOnClickListener(v -> NotificationServiceV18.openSettings(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        badgeSwitch.setChecked(NotificationServiceV18.isEnabled());
    }
}
