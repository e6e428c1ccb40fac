package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.DialogInterface;

import com.drarerix.emoticon.love.screen.settings.LauncherSettingsActivity;

/**
 * The language dialog's choice: sets the picked language tag as the device's locale and
 * redraws the screen in it.
 */
public final class LocaleListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final String[] languages;

    public LocaleListener(Activity activity, String[] languages) {
        this.activity = activity;
        this.languages = languages;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (LauncherSettingsActivity.setLocale(languages[which])) {
            activity.recreate();
        }
    }
}
