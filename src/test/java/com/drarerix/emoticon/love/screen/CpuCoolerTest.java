package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity;
import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CpuCoolerTest {

    @Test
    public void coolsDownStopsHotAppsAndOpensTheResultPage() throws Exception {
        ToolsTestSupport.install("com.example.hot");
        ActivityManager am = (ActivityManager) ToolsTestSupport.app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.example.hot", 7, new String[]{"com.example.hot"})));

        CpuCoolDownActivity activity = Robolectric.buildActivity(CpuCoolDownActivity.class).setup().get();
        assertTrue(ThermalChecker.isThrottling());
        ToolsTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return activity.isFinishing();
        });

        assertEquals("com.example.hot", shadowOf(am).getBackgroundPackage());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultPageActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(ResultPageActivity.TYPE_CPU_COOLER, result.getIntExtra(ResultPageActivity.EXTRA_TYPE, -1));
        // a second run within minutes goes straight to the result page
        assertTrue(CoolDownStateChecker.isRecentlyCooled());
    }
}
