package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import com.drarerix.emoticon.love.screen.battery.BatteryCleanActivity;
import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    }
}
