package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.quicksettings.SettingsFeatureView;

/** Once the quick settings panel has come in, shows its brightness and volume icons. */
public final class ShowCallback implements Runnable {
    private final SettingsFeatureView view;

    public ShowCallback(SettingsFeatureView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.brightnessIcon.setVisibility(View.VISIBLE);
        view.volumeIcon.setVisibility(View.VISIBLE);
    }
}
