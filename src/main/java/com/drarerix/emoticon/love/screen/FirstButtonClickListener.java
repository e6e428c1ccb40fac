package com.drarerix.emoticon.love.screen;

import android.provider.Settings;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.quicksettings.SettingsFeatureView;

/** The quick settings panel's first button: the system's display settings. */
public final class FirstButtonClickListener implements View.OnClickListener {
    private final SettingsFeatureView view;

    public FirstButtonClickListener(SettingsFeatureView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.launch(view.launcher, Settings.ACTION_DISPLAY_SETTINGS, false);
    }
}
