/*
 * Quick-settings tile that toggles Wi-Fi and mirrors the connection state reported by a
 * WifiStatusMonitor. While attached, the tile is the monitor's listener and receives an immediate
 * state push; the listener callbacks then set the icon and title. Detaching unregisters the
 * monitor and clears its listener field.
 */
package com.drarerix.emoticon.love.screen.desktop.quicksettings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.QuickSettingsItemView;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ReceiverHelper;
import com.drarerix.emoticon.love.screen.WifiStatusMonitor;

public class WifiSettingsItemView extends QuickSettingsItemView implements WifiStatusMonitor.WifiStatusListener {
    private WifiStatusMonitor wifiMonitor;

    public WifiSettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.wifiMonitor = new WifiStatusMonitor(context);
    }

    @Override
    protected void onAttachedToWindow() {
        // If connected, the network name is pushed; if Wi-Fi is off, the unavailable look is
        // shown. If Wi-Fi is enabled but not connected, the monitor's scan animator starts, unless
        // it is already running.
        super.onAttachedToWindow();
        WifiStatusMonitor wifiStatusMonitor = this.wifiMonitor;
        wifiStatusMonitor.listener = this;
        if (wifiStatusMonitor.isConnected()) {
            onWifiConnected(wifiStatusMonitor.getSsid());
        } else if (!wifiStatusMonitor.isWifiEnabled()) {
            onWifiUnavailable();
        } else if (!wifiStatusMonitor.scanAnimator.isRunning()) {
            wifiStatusMonitor.scanAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WifiStatusMonitor wifiStatusMonitor = this.wifiMonitor;
        ReceiverHelper.unregister(wifiStatusMonitor);
        wifiStatusMonitor.listener = null;
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.logEvent("QuickSettings_Toggle_Clicked", new String[]{"type", "WiFi"});
        // Requests the opposite of the current enabled state; onClick itself changes neither icon
        // nor title.
        this.wifiMonitor.setWifiEnabled(!this.wifiMonitor.isWifiEnabled());
    }

    @Override
    public boolean onLongClick(View v) {
        ActivityLauncher.launch(getContext(), "android.settings.WIFI_SETTINGS", false);
        return true;
    }

    @Override
    public final void onWifiDisconnected() {
        setIcon(R.drawable.settings_wifi_disconnect);
        setTitle(R.string.ab8);
    }

    @Override
    public final void onWifiUnavailable() {
        setIcon(R.drawable.settings_wifi_svg);
        setTitle(R.string.ab8);
    }

    @Override
    public final void onWifiConnected(String ssid) {
        setIcon(R.drawable.settings_wifi_3);
        // An empty name, or one containing "unknown" as in the platform's placeholder for an
        // unavailable SSID, shows a fixed string instead.
        if (TextUtils.isEmpty(ssid) || ssid.contains("unknown")) {
            setTitle(R.string.a45);
        } else {
            setTitle(ssid);
        }
    }

    @Override
    public final void onSignalLevelChanged(int level) {
        // Levels 0 to 3 each pick an icon, and any other level keeps the current icon. The title
        // is reset either way, replacing a network name set by onWifiConnected.
        switch (level) {
            case 0:
                setIcon(R.drawable.settings_wifi_0);
                break;
            case 1:
                setIcon(R.drawable.settings_wifi_1);
                break;
            case 2:
                setIcon(R.drawable.settings_wifi_2);
                break;
            case 3:
                setIcon(R.drawable.settings_wifi_3);
                break;
        }
        setTitle(R.string.ab8);
    }
}
