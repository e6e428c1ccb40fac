/*
 * Reacts to connectivity and Wi-Fi state broadcasts: it refreshes app data when the network comes
 * up and logs analytics when Wi-Fi connects. onReceive may first dispatch the Wi-Fi state to
 * NotificationHelper3, always posts a network-changed event, then branches on the action. The
 * receiver keeps the last connectivity result and the last Wi-Fi state between broadcasts, so
 * several steps run only on a change. register and unregister attach it to the application context
 * through ReceiverRegistry.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public class WifiStateReceiver implements BroadcastCallback, ReceiverLifecycle {
  private static final String TAG = WifiStateReceiver.class.getSimpleName();

  /**
   * Starts false, so the first broadcast that finds the network available counts as a change.
   */
  private boolean lastConnected;
  /**
   * Starts null, so the first CONNECTED state seen counts as a new connection.
   */
  private NetworkInfo.State lastState;

  public WifiStateReceiver() {
  }

  @Override public final void onReceive(Context context, Intent intent) {
    NetworkUtils.isConnected(-1);
    // Leaving this block after a failed system-service call skips only the Wi-Fi state dispatch;
    // the event post and the action handling below still run.
    checkWifiState:
    {
      NetworkInfo networkInfo;
      try {
        ConnectivityManager connMgr =
            (ConnectivityManager) context.getSystemService("connectivity");
        networkInfo = connMgr.getActiveNetworkInfo();
      } catch (Exception ignored) {
        break checkWifiState;
      }

      // Type 1 is ConnectivityManager.TYPE_WIFI, so this is true only for a connected Wi-Fi active
      // network.
      boolean isWifiConnected = networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED && networkInfo.getType() == (1);
      // The state is dispatched when Wi-Fi is not the connected active network, or whenever
      // NotificationHelper3 is in a mode other than NORMAL.
      if (!isWifiConnected || NotificationHelper3.getInstance().mode != NotificationHelper3.Mode.NORMAL) {
        int wifiState;
        try {
          WifiManager wifiManager =
              (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
          wifiState = wifiManager.getWifiState();
        } catch (Exception ignored) {
          break checkWifiState;
        }
        Intent wifiStateChangedIntent = new Intent();
        wifiStateChangedIntent.setAction("action_wifi_state_change");
        wifiStateChangedIntent.putExtra("wifi_state", wifiState);
        NotificationHelper3 notificationHelper = NotificationHelper3.getInstance();
        notificationHelper.dispatch(context.getApplicationContext(), wifiStateChangedIntent);
      }
    }

    EventBus.post("wifi.helper.notification.network.changed");

    if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
      boolean isNetworkAvailable = NetworkUtils.isConnected(-1);
      // connectivity_changed is posted only on a flip: false then true posts once, and a second
      // true in a row posts nothing.
      boolean networkStateChanged = isNetworkAvailable != lastConnected;
      lastConnected = isNetworkAvailable;

      if (networkStateChanged) {
        ScreenResult result = new ScreenResult();
        result.put("is_network_available", isNetworkAvailable);
        EventBus.post("connectivity_changed", result);
      }

      if (isNetworkAvailable) {
        WeatherManager.getInstance().refresh();

        FeatureIconDisplay manager = AppConfig2.getInstance().featureIconDisplay;
        // Feature icons reload at most once per 30 seconds: a load 20000 ms ago is skipped, one
        // 30000 ms ago reloads.
        if (System.currentTimeMillis() - manager.lastLoadTime >= 30000L) {
          manager.load();
        }

        if (TextUtils.isEmpty(SearchPrefs.getTrendingWords())) {
          TrendingWordsLoader.load();
        }
      }

      boolean isWifiAvailable = NetworkUtils.isConnected(1);

      if (isWifiAvailable) {
        UpdateInfo.fetch();

        ApkDownloadManager.getInstance().state.autoDownloadEnabled = RemoteConfig.getBoolean(false, new String[] { "Application", "Update",
            "AutoDownloadEnabled" });
      }
    } else if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
      WifiInfo wifiInfo;
      String currentWifiSSID = "";
      NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
      if (info != null) {
        NetworkInfo.State nowState = info.getState();
        // Only the move into CONNECTED is handled, so repeated CONNECTED broadcasts fall through.
        // Breaking out of this label still updates lastState below.
        reportConnection:
        if (nowState == NetworkInfo.State.CONNECTED &&
            lastState != NetworkInfo.State.CONNECTED) {

          WifiManager wifiManager;
          try {
            wifiManager =
                (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
          } catch (Exception ignored) {
            break reportConnection;
          }
          // With no connection info the SSID stays empty and the per-network record is skipped,
          // though the connect count is still logged.
          wifiInfo = wifiManager.getConnectionInfo();
          if (null != wifiInfo) {
            currentWifiSSID = getSsid(wifiManager, wifiInfo);
          }

          // The same lock screen, launcher and other-app split is used for both the connect count
          // and the new-network event.
          if (KeyguardChecker.isDeviceLocked(context)) {
            AnalyticsLogger.logEvent("Phone_Wifi_Connect_Count", true,
                new String[] { "on", "on_lockscreen" });
          } else if (ActivityLifecycleMonitor.getInstance().startedLauncher != null) {
            AnalyticsLogger.logEvent("Phone_Wifi_Connect_Count", true,
                new String[] { "on", "on_launcher" });
          } else {
            AnalyticsLogger.logEvent("Phone_Wifi_Connect_Count", true,
                new String[] { "on", "on_3rdapps" });
          }

          // getSsid returns null when no saved configuration matches, which also skips the record.
          if (!TextUtils.isEmpty(currentWifiSSID)) {
            @SuppressWarnings("unchecked")
            HashMap<String, String> record =
                (HashMap<String, String>) PrefsManager.getInstance().getValue(
                    "wifi_identify");
            long reportTime = 0;
            boolean needReport = true;

            // A network counts as new when it has no stored time, an empty one, or one that
            // TimeUtils.isOlderThanOneDay accepts; an unparseable string leaves reportTime at 0
            // before that check.
            if (record.containsKey(currentWifiSSID)) {
              String timeString = record.get(currentWifiSSID);
              if (!TextUtils.isEmpty(timeString)) {
                try {
                  reportTime = Long.parseLong(timeString);
                } catch (Exception ignored) {
                }

                needReport = TimeUtils.isOlderThanOneDay(reportTime);
              }
            }

            if (needReport) {
              if (KeyguardChecker.isDeviceLocked(context)) {
                AnalyticsLogger.logEvent("Phone_Wifi_Connect_New", true,
                    new String[] { "on", "on_lockscreen" });
              } else if (ActivityLifecycleMonitor.getInstance().startedLauncher != null) {
                AnalyticsLogger.logEvent("Phone_Wifi_Connect_New", true,
                    new String[] { "on", "on_launcher" });
              } else {
                AnalyticsLogger.logEvent("Phone_Wifi_Connect_New", true,
                    new String[] { "on", "on_3rdapps" });
              }
            }

            // The time is refreshed on every connection, reported or not, so the one-day window
            // runs from the most recent connection.
            record.put(currentWifiSSID, String.valueOf(System.currentTimeMillis()));
            PrefsManager.getInstance().putValue("wifi_identify", record);
          }
        }
        lastState = nowState;
      }
    }
  }

  /**
   * Matches the active connection to a saved configuration by network id and returns that
   * configuration's SSID; returns null when the list is null or nothing matches.
   */
  private static String getSsid(WifiManager manager, WifiInfo wifiInfo) {
    List<WifiConfiguration> configs = manager.getConfiguredNetworks();
    if (configs != null) {
      for (int i = 0; i < configs.size(); ++i) {
        WifiConfiguration config = configs.get(i);
        if (config.networkId == wifiInfo.getNetworkId()) {
          return config.SSID;
        }
      }
    }
    return null;
  }

  @Override public final void register() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    intentFilter.addAction("android.net.wifi.STATE_CHANGE");
    ReceiverRegistry.register(MainApplication.getAppContext(), this, intentFilter);
  }

  @Override public final void unregister() {
    ReceiverRegistry.unregister(MainApplication.getAppContext(), this);
  }
}
