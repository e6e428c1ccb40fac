/*
 * Shows the airplane mode state as a quick settings tile, and a tap or long press opens the system
 * airplane mode settings instead of writing the setting itself. The constructor reads the current
 * state once. While the view is attached to a window, an inner receiver registered through
 * ReceiverRegistry re-reads the state on each airplane mode broadcast and logs the new value. The
 * receiver field is set on attach and cleared on detach, so the broadcast path is live only
 * between those two calls.
 */
package com.drarerix.emoticon.love.screen.desktop.quicksettings;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BroadcastCallback;
import com.drarerix.emoticon.love.screen.QuickSettingsItemView;
import com.drarerix.emoticon.love.screen.ReceiverRegistry;

public class AirplaneModeSettingsItemView extends QuickSettingsItemView {

    /**
     * Calls back into the enclosing view, so each broadcast re-reads the setting and updates the
     * icon of the view that registered this receiver.
     */
    final class AirplaneModeReceiver implements BroadcastCallback {

        AirplaneModeReceiver(byte b) {
            this();
        }

        private AirplaneModeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("android.intent.action.AIRPLANE_MODE".equals(intent.getAction())) {
                updateState();
                // Logged after updateState so that the On or Off value is the setting just read,
                // not the previous one.
                AnalyticsLogger.logEvent("Launcher_Action_AirPlaneMode", new String[]{airplaneModeOn ? "On" : "Off"});
            }
        }
    }

    private boolean airplaneModeOn;
    private AirplaneModeReceiver airplaneModeReceiver;

    public AirplaneModeSettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTitle(R.string.ab0);
        updateState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        airplaneModeReceiver = new AirplaneModeReceiver((byte) 0);
        IntentFilter airplaneModeReceiverFilter = new IntentFilter();
        airplaneModeReceiverFilter.addAction("android.intent.action.AIRPLANE_MODE");
        ReceiverRegistry.register(getContext(), airplaneModeReceiver, airplaneModeReceiverFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check and the reset keep a second detach from unregistering the same receiver
        // twice.
        if (airplaneModeReceiver != null) {
            ReceiverRegistry.unregister(getContext(), airplaneModeReceiver);
            airplaneModeReceiver = null;
        }
    }

    private void updateState() {
        boolean z = true;
        // Only a stored value of 1 counts as on; a missing setting falls back to 0, so the tile
        // shows off.
        if (Settings.System.getInt(getContext().getContentResolver(), "airplane_mode_on", 0) != 1) {
            z = false;
        }
        airplaneModeOn = z;
        setIcon(airplaneModeOn ? R.drawable.settings_airplane_mode_active_svg : R.drawable.settings_airplane_mode_svg);
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.logEvent("QuickSettings_Toggle_Clicked", new String[]{"type", "AirplaneMode"});
        ActivityLauncher.launch(getContext(), "android.settings.AIRPLANE_MODE_SETTINGS", false);
    }

    @Override
    public boolean onLongClick(View v) {
        ActivityLauncher.launch(getContext(), "android.settings.AIRPLANE_MODE_SETTINGS", false);
        return true;
    }
}
