/*
 * Shows and toggles automatic screen rotation as a quick settings tile, backed by the system
 * accelerometer_rotation setting. The constructor reads the setting once, and a content observer
 * registered while the view is attached re-reads it on each change. A click writes the opposite
 * value and refreshes the icon; a long press does the same as a click. Writes go through
 * setRotationSetting, which also notifies the setting's URI so that every observer, this one
 * included, picks up the change.
 */
package com.drarerix.emoticon.love.screen.desktop.quicksettings;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.QuickSettingsItemView;

public class AutoRotateSettingsItemView extends QuickSettingsItemView {

    private boolean autoRotateOn;
    /**
     * Filters callbacks down to the rotation URI; a null URI is ignored.
     */
    private ContentObserver observer = new ContentObserver(new Handler()) {
        @Override
        public final void onChange(boolean selfChange, Uri uri) {
            if (uri != null && uri.equals(Settings.System.getUriFor("accelerometer_rotation"))) {
                updateState();
            }
        }
    };

    public AutoRotateSettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTitle(R.string.ab5);
        updateState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), false, observer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().getContentResolver().unregisterContentObserver(observer);
    }

    private void updateState() {
        int rotation;
        try {
            rotation = Settings.System.getInt(getContext().getContentResolver(), "accelerometer_rotation");
        } catch (Settings.SettingNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
            rotation = 0;
        }
        boolean z = rotation == 1;
        autoRotateOn = rotation == 1;
        setIcon(z ? R.drawable.settings_auto_rotate_active_svg : R.drawable.settings_auto_rotate_svg);
    }

    @Override
    public void onClick(View v) {
        boolean z;
        AnalyticsLogger.logEvent("QuickSettings_Toggle_Clicked", new String[]{"type", "AutoRotate"});
        // From Android M on, writing system settings needs the user's grant; without it the write
        // settings screen opens and no value is written.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            z = true;
        } else if (Settings.System.canWrite(getContext())) {
            z = true;
        } else {
            z = false;
            ActivityLauncher.launch(getContext(), "android.settings.action.MANAGE_WRITE_SETTINGS", true);
        }
        if (z) {
            // Picks the opposite of the current state: if rotation is on, 0 is written; if it is
            // off, 1 is written.
            if (!autoRotateOn) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                setRotationSetting(getContext().getContentResolver(), 1);
            } else {
                setRotationSetting(getContext().getContentResolver(), 0);
            }
        }
        // Called on every path so the icon matches the setting even when nothing was written.
        updateState();
    }

    private void setRotationSetting(ContentResolver contentResolver, int mode) {
        Uri setting = Settings.System.getUriFor("accelerometer_rotation");
        putSystemInt("accelerometer_rotation", mode);
        // Notifies observers of the rotation URI after the write, so the observer above also calls
        // updateState.
        contentResolver.notifyChange(setting, null);
    }

    @Override
    public boolean onLongClick(View v) {
        onClick(this);
        return true;
    }

    private void putSystemInt(String name, int value) {
        ContentResolver resolver = getContext().getContentResolver();
        try {
            // Only SecurityException is caught; a denied write prints the trace and leaves the old
            // value, which updateState then shows.
            Settings.System.putInt(resolver, name, value);
        } catch (SecurityException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
