package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Follows the Wi-Fi state for the quick settings toggle: off, on and searching (the signal icon
 * cycles through its levels, again and again), or connected to a network.
 */
public class WifiStatusMonitor extends BroadcastReceiver {
    public interface WifiStatusListener {
        void onWifiDisconnected();

        void onWifiUnavailable();

        void onWifiConnected(String ssid);

        void onSignalLevelChanged(int level);
    }

    public WifiStatusListener listener;
    /** Steps the signal levels 0 to 3 while Wi-Fi searches for a network. */
    public final ValueAnimator scanAnimator;
    private final Context context;
    private final WifiManager wifiManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean registered;

    public WifiStatusMonitor(Context context) {
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        scanAnimator = ValueAnimator.ofInt(0, 4);
        scanAnimator.setDuration(1600);
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int lastLevel = -1;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int level = Math.min(3, (Integer) animation.getAnimatedValue());
                if (level != lastLevel && listener != null) {
                    lastLevel = level;
                    listener.onSignalLevelChanged(level);
                }
            }
        });
        scanAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    handler.postDelayed(new RestartTask(WifiStatusMonitor.this), 400);
                }
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        this.context.registerReceiver(this, filter);
        registered = true;
    }

    /** Still searching for a network for a listener. */
    public boolean isActive() {
        return listener != null && isWifiEnabled() && !isConnected();
    }

    public boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public void setWifiEnabled(boolean enabled) {
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(enabled);
        }
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /** 1 while wifi is off, 2 while it is on but not connected, 3 while it is connected. */
    public int getWifiState() {
        if (!isWifiEnabled()) {
            return 1;
        }
        return isConnected() ? 3 : 2;
    }

    /** The connected network's name, without the quotes Android puts around it. */
    public String getSsid() {
        String ssid = wifiManager == null ? null : wifiManager.getConnectionInfo().getSSID();
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        if (!isWifiEnabled()) {
            scanAnimator.cancel();
            listener.onWifiUnavailable();
        } else if (isConnected()) {
            scanAnimator.cancel();
            listener.onWifiConnected(getSsid());
        } else {
            listener.onWifiDisconnected();
            if (!scanAnimator.isRunning()) {
                scanAnimator.start();
            }
        }
    }

    void unregister() {
        scanAnimator.cancel();
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }
}
