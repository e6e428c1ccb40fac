package com.drarerix.emoticon.love.screen;

import android.provider.Settings;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.quicksettings.SettingsFeatureView;

/** The quick settings panel's second button: the system's sound settings. */
public final class SecondButtonClickListener implements View.OnClickListener {
    private final SettingsFeatureView view;

    public SecondButtonClickListener(SettingsFeatureView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.launch(view.launcher, Settings.ACTION_SOUND_SETTINGS, false);
    }
}
