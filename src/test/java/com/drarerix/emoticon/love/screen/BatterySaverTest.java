package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.battery.BatteryActivity;
import com.drarerix.emoticon.love.screen.battery.BatteryCleanActivity;
import com.drarerix.emoticon.love.screen.battery.BatterySettingsActivity;
import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest {

    @Test
    public void lowBatteryScanListsTheDrainingAppsAndHandsThemToTheCleaner() throws Exception {
        ToolsTestSupport.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 15)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        ToolsTestSupport.install("com.example.mail");
        ToolsTestSupport.install("com.example.game");
        ActivityManager am = (ActivityManager) ToolsTestSupport.app().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(new ActivityManager.RunningAppProcessInfo("com.example.mail", 2, new String[]{"com.example.mail"}));
        processes.add(new ActivityManager.RunningAppProcessInfo("com.example.game", 3, new String[]{"com.example.game"}));
        shadowOf(am).setProcesses(processes);

        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        assertEquals(BatteryActivity.BatteryState.LOW_BATTERY, activity.batteryState);
        TextView count = activity.findViewById(R.id.ry);
        ViewGroup apps = activity.findViewById(R.id.rx);
        ToolsTestSupport.waitFor(() -> "2".equals(count.getText().toString()) && apps.getChildCount() == 2);

        // OPTIMIZE is inside the window.
        View optimize = activity.findViewById(R.id.j0);
        int[] at = new int[2];
        optimize.getLocationInWindow(at);
        assertTrue(optimize.getHeight() > 0 && at[1] + optimize.getHeight() <= optimize.getRootView().getHeight());
        optimize.performClick();
        Intent clean = shadowOf(activity).getNextStartedActivity();
        assertEquals(BatteryCleanActivity.class.getName(), clean.getComponent().getClassName());
        List<String> scanned = new ArrayList<>(clean.getStringArrayListExtra("scanned_list"));
        assertEquals(2, scanned.size());
        assertTrue(scanned.containsAll(Arrays.asList("com.example.mail", "com.example.game")));
        // each app saves at least 30 s of battery
        int saved = clean.getIntExtra("save_time", 0);
        assertTrue(saved >= 60);

        // the saver stops both apps and tells the time won on the result page
        // A tap on its OPTIMIZE while it cleans by itself starts no second clean: one result page.
        BatteryCleanActivity cleaner = Robolectric.buildActivity(BatteryCleanActivity.class, clean).setup().get();
        ToolsTestSupport.waitFor(() -> !cleaner.findViewById(R.id.s2).isEnabled());
        cleaner.findViewById(R.id.s2).performClick();
        ToolsTestSupport.waitFor(cleaner::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Intent result = shadowOf(cleaner).getNextStartedActivity();
        assertEquals(ResultPageActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(null, shadowOf(cleaner).getNextStartedActivity());
        assertEquals(saved / 60, result.getIntExtra(ResultPageActivity.EXTRA_MINUTE, -1));
        assertFalse(result.getBooleanExtra(ResultPageActivity.EXTRA_NOTHING_SAVED, true));
        ToolsTestSupport.waitFor(() -> scanned.contains(shadowOf(am).getBackgroundPackage()));
        assertTrue(BatteryHelper.isBatteryFrozen());
    }

    @Test
    public void healthyBatteryRunsNoScanAndGoesStraightToTheResultPage() {
        ToolsTestSupport.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        assertEquals(BatteryActivity.BatteryState.HEALTHY, activity.batteryState);

        activity.findViewById(R.id.j0).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultPageActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra(ResultPageActivity.EXTRA_NOTHING_SAVED, false));
    }

    @Test
    public void settingsKeepTheChargingScreenSwitch() {
        ActivityController<BatterySettingsActivity> first = Robolectric.buildActivity(BatterySettingsActivity.class).setup();
        first.get().findViewById(R.id.sg).performClick();
        assertTrue(ChargingScreenSettings.isChargingScreenEnabled());
        first.pause().stop().destroy();

        BatterySettingsActivity again = Robolectric.buildActivity(BatterySettingsActivity.class).setup().get();
        assertTrue(((android.widget.CompoundButton) again.findViewById(R.id.si)).isChecked());
        // Its bar shows the title, and its back arrow closes the screen.
        android.support.v7.widget.Toolbar bar = again.findViewById(R.id.mx);
        assertEquals(again.getString(R.string.a0n), bar.getTitle().toString());
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(again.isFinishing());
    }

    /** With the charging report on by default, a switch turned off stays off on the next visit. */
    @Test
    public void chargingScreenSwitchedOffStaysOffWhenOnByDefault() throws Exception {
        RemoteConfig.setConfig(new org.json.JSONObject("{\"Application\":{"
                + "\"ChargingReport\":{\"MasterSwitch\":true,\"DefaultSwitch\":true},"
                + "\"ChargingImprover\":{\"FirstVersionCode\":1000}}}"));
        try {
            ActivityController<BatterySettingsActivity> first = Robolectric.buildActivity(BatterySettingsActivity.class).setup();
            android.widget.CompoundButton on = first.get().findViewById(R.id.si);
            assertTrue(on.isChecked());
            first.get().findViewById(R.id.sg).performClick();
            assertFalse(on.isChecked());
            first.pause().stop().destroy();

            BatterySettingsActivity again = Robolectric.buildActivity(BatterySettingsActivity.class).setup().get();
            assertFalse(((android.widget.CompoundButton) again.findViewById(R.id.si)).isChecked());
        } finally {
            RemoteConfig.setConfig(null);
        }
    }
}
