package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.emoticon.love.screen.battery.BatteryCleanActivity;
import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ResultPageTest {

    @Test
    public void showsTheNextToolsCardAndTheCardStartsIt() throws Exception {
        // the system's battery broadcast: 25 %, not plugged in
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 25)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
        ToolsTestSupport.app().sendStickyBroadcast(battery);
        // the CPU was just cooled, so only the battery card is due
        ThermalChecker.setCoolingStarted(true);

        Intent intent = new Intent(ToolsTestSupport.app(), ResultPageActivity.class)
                .putExtra(ResultPageActivity.EXTRA_TYPE, ResultPageActivity.TYPE_BOOST_PLUS);
        ResultPageActivity activity = Robolectric.buildActivity(ResultPageActivity.class, intent).setup().get();
        View card = activity.findViewById(R.id.abu);
        ToolsTestSupport.waitFor(() -> card.getVisibility() == View.VISIBLE);

        card.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BatteryCleanActivity.class.getName(), next.getComponent().getClassName());

        // OPTIMIZE tapped at once, while the battery screen still finds apps: the found app is
        // stopped, and one result page tells the time won
        ActivityManager am = ToolsTestSupport.runInBackground("com.example.mail");
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        BatteryCleanActivity cleaner = Robolectric.buildActivity(BatteryCleanActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        View optimize = cleaner.findViewById(R.id.s2);
        int[] at = new int[2];
        optimize.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            cleaner.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 5, at[1] + 5, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        assertFalse(optimize.isEnabled());
        for (int i = 0; i < 1000 && !cleaner.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(2);
        }
        Intent result = shadowOf(cleaner).getNextStartedActivity();
        assertFalse(result.getBooleanExtra(ResultPageActivity.EXTRA_NOTHING_SAVED, true));
        assertNull(shadowOf(cleaner).getNextStartedActivity());
        assertEquals("com.example.mail", shadowOf(am).getBackgroundPackage());
    }
}
