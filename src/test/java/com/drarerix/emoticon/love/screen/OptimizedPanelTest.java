package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.resultpage.ResultCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

/** A tap on the result page's optimized panel stops the running apps, then its flash sweeps down. */
@RunWith(RobolectricTestRunner.class)
public class OptimizedPanelTest {

    @Test
    public void tapStopsTheRunningAppsAndSweepsTheFlash() throws Exception {
        ToolsTestSupport.install("com.example.game");
        ActivityManager am = (ActivityManager) ToolsTestSupport.app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.example.game", 3, new String[]{"com.example.game"})));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ResultCard panel = new ResultCard(page);
        page.setContentView(panel, new ViewGroup.LayoutParams(400, 300));
        shadowOf(Looper.getMainLooper()).idle();
        int hidden = panel.flashView.topOffset;
        assertTrue(hidden < 0);

        panel.performClick();
        ToolsTestSupport.waitFor(() -> "com.example.game".equals(shadowOf(am).getBackgroundPackage()));
        ToolsTestSupport.waitFor(() -> panel.flashView.topOffset != hidden);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(panel.flashView.getMeasuredHeight(), panel.flashView.topOffset);
        assertEquals(300, panel.flashView.topOffset);
    }
}
