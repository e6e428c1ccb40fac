/*
 * Quick-settings tile that turns ringer vibration on or off and shows the result in its icon. In
 * normal ringer mode a click writes vibrate_when_ringing, which needs the write-settings grant,
 * and sets AudioManager's ringer vibrate setting. In any other mode the click calls
 * FeatureFlags3.setSoundMode instead. isVibrating is cached by refreshIcon, which runs from the
 * constructor and after a click that reported a change.
 */
package com.drarerix.emoticon.love.screen.desktop.quicksettings;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.QuickSettingsItemView;
import com.drarerix.emoticon.love.screen.R;

public class VibrationSettingsItemView extends QuickSettingsItemView {
    private AudioManager audioManager;
    /**
     * Cached by refreshIcon and read by onClick to choose the direction of the toggle.
     */
    private boolean isVibrating;

    @Override
    public void onClick(View v) {
        AnalyticsLogger.logEvent("QuickSettings_Toggle_Clicked", new String[]{"type", "Vibration"});
        boolean changed;
        // Turning off: without the grant, the setting write and the icon refresh are skipped and
        // the permission screen opens, though setVibrateSetting still runs. Outside normal mode,
        // setSoundMode(0) is requested and counted as a change.
        if (this.isVibrating) {
            if (!getSilenceStatus()) {
                changed = checkWriteSettingsPermission();
                if (changed) {
                    writeSystemSetting("vibrate_when_ringing", 0);
                }
                // In AudioManager's vibrate constants, type 0 is the ringer and setting 0 is off;
                // the branch below passes 1, which is on.
                this.audioManager.setVibrateSetting(0, 0);
            } else {
                FeatureFlags3.setSoundMode(0);
                changed = true;
            }
        } else {
            // A 60 ms pulse gives feedback when turning vibration on; a missing vibrator service
            // skips it.
            Vibrator vibrator = (Vibrator) getContext().getSystemService("vibrator");
            if (vibrator != null) {
                vibrator.vibrate(60L);
            }
            if (!getSilenceStatus()) {
                changed = checkWriteSettingsPermission();
                if (changed) {
                    writeSystemSetting("vibrate_when_ringing", 1);
                }
                this.audioManager.setVibrateSetting(0, 1);
            } else {
                FeatureFlags3.setSoundMode(1);
                changed = true;
            }
        }
        // Only a reported change re-reads the status, so a refused grant leaves the old icon and
        // flag.
        if (changed) {
            refreshIcon();
        }
    }

    public VibrationSettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.audioManager = (AudioManager) context.getSystemService("audio");
        setTitle(R.string.ab7);
        refreshIcon();
    }

    private void refreshIcon() {
        this.isVibrating = getVibrationStatus();
        if (this.isVibrating) {
            setIcon(R.drawable.settings_vibration_active_svg);
        } else {
            setIcon(R.drawable.settings_vibration_svg);
        }
    }

    /**
     * Vibrate mode gives true and silent mode false; normal mode defers to vibrate_when_ringing,
     * with a default of 0.
     */
    private boolean getVibrationStatus() {
        switch (this.audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_VIBRATE:
                return true;
            case AudioManager.RINGER_MODE_SILENT:
                return false;
            default:
                return Settings.System.getInt(getContext().getApplicationContext().getContentResolver(), "vibrate_when_ringing", 0) == 1;
        }
    }

    /**
     * Every mode but normal counts as silent, vibrate included.
     */
    private boolean getSilenceStatus() {
        return this.audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    @TargetApi(23)
    private boolean checkWriteSettingsPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(getContext())) {
            return true;
        }
        ActivityLauncher.launch(getContext(), "android.settings.action.MANAGE_WRITE_SETTINGS", true);
        return false;
    }

    /**
     * A SecurityException from the write is logged and swallowed.
     */
    private void writeSystemSetting(String key, int val) {
        ContentResolver resolver = getContext().getContentResolver();
        try {
            Settings.System.putInt(resolver, key, val);
        } catch (SecurityException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        ActivityLauncher.launch(getContext(), "android.settings.SOUND_SETTINGS", false);
        return true;
    }
}
