/*
 * Shows and toggles the device's Bluetooth adapter as a quick settings tile. The default adapter
 * is fetched once in the constructor and may be null; in that case the state reads as -1, the tile
 * stays off and toggling does nothing. A click asks the adapter to enable or disable. The
 * adapter's state-change broadcast, received only while the view is attached, refreshes the icon
 * as the adapter moves through its transitional states, and a long press opens the Bluetooth
 * settings screen.
 */
package com.drarerix.emoticon.love.screen.desktop.quicksettings;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BroadcastCallback;
import com.drarerix.emoticon.love.screen.QuickSettingsItemView;
import com.drarerix.emoticon.love.screen.ReceiverRegistry;

public class BluetoothSettingsItemView extends QuickSettingsItemView {

    final class BluetoothStateReceiver implements BroadcastCallback {

        BluetoothStateReceiver(byte b) {
            this();
        }

        private BluetoothStateReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Re-reads the adapter state on each transition, so the icon keeps following the
            // adapter after a click until it settles on or off.
            if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) {
                updateState();
            }
        }
    }

    private BluetoothAdapter adapter;
    private boolean enabled;
    private BluetoothStateReceiver receiver;

    public BluetoothSettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = BluetoothAdapter.getDefaultAdapter();
        setTitle(R.string.ab2);
        updateState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        receiver = new BluetoothStateReceiver((byte) 0);
        IntentFilter extFilter = new IntentFilter();
        extFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        ReceiverRegistry.register(getContext(), receiver, extFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
            ReceiverRegistry.unregister(getContext(), receiver);
            receiver = null;
        }
    }

    // Shown as on while the adapter is on (12) or turning on (11)
    public final void updateState() {
        boolean z = true;
        // Every other state, including turning off (13), off (10) and no adapter (-1), shows the
        // tile as off.
        if (getBluetoothState() != 12) {
            if (getBluetoothState() != 11) {
                z = false;
            } else {
                z = true;
            }
        }
        enabled = z;
        setIcon(enabled ? R.drawable.settings_bluetooth_active_svg : R.drawable.settings_bluetooth_svg);
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.logEvent("QuickSettings_Toggle_Clicked", new String[]{"type", "Bluetooth"});
        // Requests the opposite of the last state shown. The updateState that follows reflects
        // whatever the adapter reports at that moment, and the broadcast receiver picks up later
        // transitions.
        setBluetoothStatus(!enabled);
        updateState();
    }

    private int getBluetoothState() {
        return adapter != null ? adapter.getState() : -1;
    }

    private void setBluetoothStatus(boolean enable) {
        if (adapter != null) {
            if (enable) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        ActivityLauncher.launch(getContext(), "android.settings.BLUETOOTH_SETTINGS", false);
        return true;
    }
}
