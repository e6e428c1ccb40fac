/*
 * Runs only on the boot-completed broadcast. It adds one to a stored boot counter, sends a sticky
 * SYSTEM_READY broadcast and runs a chain of checks to decide whether to open ClearDefaultActivity
 * in a new task. It then registers ClockTimeReceiver when FeatureGate allows and refreshes
 * NotificationHelper3. The counter is increased before the interval check reads it, so that check
 * sees a count that includes this boot.
 */
package com.drarerix.emoticon.love.screen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.ClockTimeReceiver;
import com.drarerix.emoticon.love.screen.DeviceInfo;
import com.drarerix.emoticon.love.screen.FeatureFlags3;
import com.drarerix.emoticon.love.screen.FeatureGate;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.NotificationHelper3;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.RemoteSettings;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.dialog.ClearDefaultActivity;

public class StartupReceiver extends BroadcastReceiver {
    private static final String TAG = StartupReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            PrefsManager.getInstance(AppContext2.mainContext)
                    .increment("startup_count");
            context.sendStickyBroadcast(new Intent("com.drarerix.emoticon.love.screen.SYSTEM_READY"));

            // The dialog starts enabled, and each branch can only turn it off. The first matching
            // check wins: a restricted build, the remote flag off (default false), a blocked
            // device, the shown count at or above MaxCount (default 100), or a boot count that is
            // not a multiple of CountInterval.
            boolean showDialog = true;
            if (FeatureFlags3.isRestricted()) {
                showDialog = false;
            } else if (!RemoteConfig.getBoolean(
                    false, new String[]{"Application", "ClearDefaultOnReboot", "Enabled"})) {
                showDialog = false;
            } else if (DeviceInfo.isBlocked) {
                showDialog = false;
            } else if (RemoteSettings.getInstance().getInt(
                    "clear_default_count", 0) >= RemoteConfig.getInt(
                    100, new String[]{"Application", "ClearDefaultOnReboot", "MaxCount"})) {
                showDialog = false;
            } else if (PrefsManager.getInstance(AppContext2.mainContext).getInt(
                    "startup_count", 0) % RemoteConfig.getInt(
                    1, new String[]{"Application", "ClearDefaultOnReboot", "CountInterval"}) != 0) {
                showDialog = false;
            }

            if (showDialog) {
                Intent i = new Intent(context, ClearDefaultActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Passes false under the key should_show_wizard.
                i.putExtra("should_show_wizard", false);
                // A failed launch is caught and printed, so the clock registration and
                // notification refresh below still run.
                try {
                    context.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // ClockTimeReceiver is registered only when FeatureGate.isEnabled() is true.
            // NotificationHelper3 is refreshed on every boot, whether or not the dialog was shown.
            if(FeatureGate.isEnabled()){
                MainApplication.getAppContext();
                ClockTimeReceiver.register();
            }
            NotificationHelper3.getInstance().refresh();
        }
    }
}
