package com.tormerio.chargingimprover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.ChargingScreenSettings;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.battery.BatteryCleanActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** The charger brings up the charging improver when its settings say so; its button sends the apps to the cleaner. */
@RunWith(RobolectricTestRunner.class)
public class ChargingImproverTest {

    @After
    public void tearDown() {
        RemoteConfig.setConfig(null);
    }

    @Test
    public void pluggingInOpensTheImproverAndItsButtonCleansTheRunningApps() throws Exception {
        RemoteConfig.setConfig(new JSONObject(
                "{\"Application\":{\"ChargingImprover\":{\"Enabled\":true,\"FirstVersionCode\":-1000}}}"));
        Application app = RuntimeEnvironment.getApplication();
        ChargingScreenSettings.setChargingScreenEnabled(true);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(installed);
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo(
                "com.example.game", 1234, new String[]{"com.example.game"});
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(game));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargingImproverActivity.class.getName(), shown.getComponent().getClassName());

        ChargingImproverActivity improver = Robolectric.buildActivity(ChargingImproverActivity.class, shown).setup().get();
        assertTrue(((TextView) improver.findViewById(R.id.charging_improver_battery)).getText().toString().startsWith("40%"));
        improver.findViewById(R.id.charging_improver_optimize).performClick();
        assertTrue(improver.isFinishing());
        Intent clean = shadowOf(app).getNextStartedActivity();
        assertEquals(BatteryCleanActivity.class.getName(), clean.getComponent().getClassName());
        assertTrue(clean.getBooleanExtra("isFromNewChargingReport", false));
        assertEquals(new ArrayList<>(Collections.singletonList("com.example.game")), clean.getStringArrayListExtra("scanned_list"));
    }
}
