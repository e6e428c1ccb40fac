/*
 * Quick-settings tile that toggles silence and shows the ringer state through its icon. A
 * ringer-mode receiver, registered while the tile is attached, re-reads the real mode through
 * refreshState(false). A click asks FeatureFlags3.setSoundMode for a new mode and flips the icon
 * at once with refreshState(true), before any broadcast arrives. A long click opens the system
 * sound settings.
 */
package com.drarerix.emoticon.love.screen.desktop.quicksettings;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BroadcastCallback;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.QuickSettingsItemView;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ReceiverRegistry;

public class SilenceSettingsItemView extends QuickSettingsItemView {
    private AudioManager audioManager;
    private boolean isSilent;
    /**
     * Created on each attach and nulled on detach, so a repeated detach skips unregistering.
     */
    private RingerModeReceiver receiver;

    final class RingerModeReceiver implements BroadcastCallback {
        private RingerModeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The action is checked again even though it is the only one in the filter.
            if ("android.media.RINGER_MODE_CHANGED".equals(intent.getAction())) {
                SilenceSettingsItemView.this.refreshState(false);
            }
        }
    }

    public SilenceSettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.audioManager = (AudioManager) context.getSystemService("audio");
        setTitle(R.string.ab6);
        refreshState(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.receiver = new RingerModeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.RINGER_MODE_CHANGED");
        ReceiverRegistry.register(getContext(), this.receiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.receiver != null) {
            ReceiverRegistry.unregister(getContext(), this.receiver);
            this.receiver = null;
        }
    }

    /**
     * Any ringer mode other than normal sets silent, normal clears it. With toggle, the result
     * is the inverse of the flag held before this call, whatever the ringer reads.
     */
    private void refreshState(boolean toggle) {
        boolean isSilentBackup = this.isSilent;
        this.isSilent = this.audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
        if (toggle) {
            this.isSilent = !isSilentBackup;
        }
        setIcon(this.isSilent ? R.drawable.settings_ringer_silent_svg : R.drawable.settings_ringer_svg);
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.logEvent("QuickSettings_Toggle_Clicked", new String[]{"type", "Silence"});
        // Leaving normal mode passes 1 when vibration is currently in effect and 0 otherwise;
        // leaving silence passes 2.
        if (!this.isSilent) {
            if (getVibrationStatus()) {
                FeatureFlags3.setSoundMode(1);
            } else {
                FeatureFlags3.setSoundMode(0);
            }
        } else {
            FeatureFlags3.setSoundMode(2);
        }
        // toggle is true, so the icon flips from the cached flag even if the ringer has not
        // changed yet.
        refreshState(true);
    }

    @Override
    public boolean onLongClick(View v) {
        ActivityLauncher.launch(getContext(), "android.settings.SOUND_SETTINGS", false);
        return true;
    }

    /**
     * Vibrate mode counts as vibrating and silent mode as not. In normal mode the
     * vibrate_when_ringing setting decides, with a missing value read as 0.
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
}
