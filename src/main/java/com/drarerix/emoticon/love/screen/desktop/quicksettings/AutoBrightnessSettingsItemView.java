/*
 * Shows and toggles automatic screen brightness as a quick settings tile, backed by the system
 * screen_brightness_mode setting. The state is read in the constructor, after each click, and
 * whenever the content observer reports a change; the observer is registered only while the view
 * is attached. A click checks the write-settings permission and for a light sensor, then flips the
 * stored mode and sets the hosting window's brightness to match.
 */
package com.drarerix.emoticon.love.screen.desktop.quicksettings;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.ToastHelper;
import com.drarerix.emoticon.love.screen.QuickSettingsItemView;

public class AutoBrightnessSettingsItemView extends QuickSettingsItemView {

    private boolean autoBrightnessOn;
    /**
     * The Handler is bound to the thread that builds the view, so callbacks run there; changes
     * whose URI is null or is not the brightness mode URI are ignored.
     */
    private ContentObserver observer = new ContentObserver(new Handler()) {
        @Override
        public final void onChange(boolean selfChange, Uri uri) {
            if (uri != null && uri.equals(Settings.System.getUriFor("screen_brightness_mode"))) {
                updateState();
            }
        }
    };

    public AutoBrightnessSettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTitle(R.string.ab1);
        updateState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness_mode"), false, observer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().getContentResolver().unregisterContentObserver(observer);
    }

    private void updateState() {
        // Mode 1 is automatic; 0, or a failed read, shows the tile as off.
        autoBrightnessOn = getBrightnessMode() == 1;
        setIcon(autoBrightnessOn ? R.drawable.settings_auto_brightness_active_svg : R.drawable.settings_auto_brightness_svg);
    }

    @Override
    public void onClick(View v) {
        boolean on = true;
        boolean z;
        AnalyticsLogger.logEvent("QuickSettings_Toggle_Clicked", new String[]{"type", "AutoBrightness"});
        // Before Android M no runtime write permission is needed; from M on, without the grant the
        // user is sent to the write settings screen and this click writes nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            z = true;
        } else if (Settings.System.canWrite(getContext())) {
            z = true;
        } else {
            z = false;
            ActivityLauncher.launch(getContext(), "android.settings.action.MANAGE_WRITE_SETTINGS", true);
        }
        if (z) {
            // Sensor type 5 is the light sensor
            if (((SensorManager) getContext().getSystemService("sensor")).getDefaultSensor(Sensor.TYPE_LIGHT) != null) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                // Toggles: if automatic is currently on, mode 0 (manual) is written, otherwise
                // mode 1.
                if (autoBrightnessOn) {
                    on = false;
                }
                if (on) {
                    setBrightnessMode(1);
                } else {
                    setBrightnessMode(0);
                }
            } else {
                // Without a light sensor the mode is left unchanged and only a toast is shown.
                ToastHelper.show(R.string.aaz, 0);
            }
        }
        // Runs on every path, including the denied-permission and no-sensor ones, so the icon
        // matches the stored mode.
        updateState();
    }

    private int getBrightnessMode() {
        int brightnessMode = 0;
        try {
            // The two-argument getInt throws when the setting is missing, so any failure yields 0.
            brightnessMode = Settings.System.getInt(getContext().getApplicationContext().getContentResolver(), "screen_brightness_mode");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return brightnessMode;
    }

    private void setBrightnessMode(int brightnessMode) {
        ContentResolver contentResolver = getContext().getContentResolver();
        try {
            Settings.System.putInt(contentResolver, "screen_brightness_mode", brightnessMode);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Applies the new mode to the hosting Activity's window at once, even if the putInt call
        // above failed.
        WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
        if (brightnessMode == 1) {
            // -1 clears the per-window override, so the window follows the system brightness.
            params.screenBrightness = -1.0f;
        } else {
            // Manual mode pins the window to the current system brightness as a 0 to 1 fraction;
            // for example, a stored 128 becomes 50, which gives 0.5.
            params.screenBrightness = ((float) getBrightness()) / 100.0f;
        }
        ((Activity) getContext()).getWindow().setAttributes(params);
    }

    // Scales the 0-255 system brightness to 0-100
    private int getBrightness() {
        int i = 0;
        try {
            // The factor is 100/255 and the result is truncated: 255 gives 100 and 1 gives 0; a
            // failed read returns 0.
            i = (int) (((float) Settings.System.getInt(getContext().getContentResolver(), "screen_brightness")) * 0.39215687f);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return i;
    }

    @Override
    public boolean onLongClick(View v) {
        ActivityLauncher.launch(getContext(), "android.settings.DISPLAY_SETTINGS", false);
        return true;
    }
}
