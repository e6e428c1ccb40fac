package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.CleanCenterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

/** A tap on the clean centre stops the running apps and brings its slots back to their icons. */
@RunWith(RobolectricTestRunner.class)
public class CleanCenterTest {

    @Test
    public void tapCleansTheRunningAppsAndResetsEverySlot() throws Exception {
        ToolsTestSupport.install("com.example.mail");
        ActivityManager am = (ActivityManager) ToolsTestSupport.app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.example.mail", 2, new String[]{"com.example.mail"})));
        Activity desktop = Robolectric.buildActivity(Activity.class).setup().get();
        CleanCenterView center = new CleanCenterView(desktop);
        desktop.setContentView(center);

        center.midButton.performClick();
        assertEquals(View.VISIBLE, center.topProgressView.getVisibility());
        assertEquals(View.VISIBLE, center.bottomProgressView.getVisibility());
        assertNull(center.lowButton.getCompoundDrawables()[1]);

        ToolsTestSupport.waitFor(() -> center.topProgressView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, center.bottomProgressView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertEquals("com.example.mail", shadowOf(am).getBackgroundPackage());
        for (View progress : new View[]{center.midProgressView, center.lowProgressView, center.bottomProgressView}) {
            assertEquals(View.GONE, progress.getVisibility());
        }
        assertEquals(shadowOf(center.getContext().getDrawable(R.drawable.a5r)).getCreatedFromResId(),
                shadowOf(center.lowButton.getCompoundDrawables()[1]).getCreatedFromResId());
    }
}
