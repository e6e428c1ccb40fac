package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.CleanCenterView;
import com.drarerix.emoticon.love.screen.settings.LauncherSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The launcher settings' performance switch puts the clean centre on the desktop and takes it off; a
 * tap on it stops the running apps and brings its slots back to their icons.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanCenterTest {

    @Test
    public void tapCleansTheRunningAppsAndResetsEverySlot() throws Exception {
        ActivityManager am = ToolsTestSupport.runInBackground("com.example.mail");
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

    @Test
    public void performanceSwitchPutsTheCleanCentreOnTheDesktopAndATapCleans() throws Exception {
        ActivityManager am = ToolsTestSupport.runInBackground("com.example.mail");
        CallIdleController.init(new DefaultScreenConfig());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertTrue(cleanCentre(launcher).isShown());

        LauncherSettingsActivity settings = Robolectric.setupActivity(LauncherSettingsActivity.class);
        settings.findViewById(R.id.yf).performClick();
        assertNull(cleanCentre(launcher));
        settings.findViewById(R.id.yf).performClick();
        CleanCenterView center = cleanCentre(launcher);
        assertTrue(center.isShown());

        center.lowButton.performClick();
        assertEquals(View.VISIBLE, center.topProgressView.getVisibility());
        ToolsTestSupport.waitFor(() -> center.topProgressView.getVisibility() == View.GONE);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals("com.example.mail", shadowOf(am).getBackgroundPackage());
        assertFalse(center.bottomProgressView.isShown());
    }

    /**
     * Neither the clean centre nor the wind chime takes a desktop cell's taps: a tap on a first-column
     * icon, or on the top row's last one, starts its app.
     */
    @Test
    public void aTapOnAFirstColumnIconStartsItsApp() {
        LauncherHomeTest.installApps(9);
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        WelcomeStepBase.saveCheckPoint(2); // the welcome is done
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertTrue(cleanCentre(launcher).isShown());
        int[] c = LauncherDragDropTest.cellCenter(launcher, launcher.workspace.getScreen(0), 0, 1);
        LauncherDragDropTest.press(launcher, c[0], c[1], 50);
        assertEquals(new ComponentName("test.i", "test.i.Main"), shadowOf(launcher).getNextStartedActivity().getComponent());
        c = LauncherDragDropTest.cellCenter(launcher, launcher.workspace.getScreen(0), 3, 0);
        LauncherDragDropTest.press(launcher, c[0], c[1], 50);
        assertEquals(new ComponentName("test.h", "test.h.Main"), shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    private static CleanCenterView cleanCentre(Launcher launcher) {
        View first = ((android.view.ViewGroup) launcher.workspace.getParent()).getChildAt(0);
        return first instanceof CleanCenterView ? (CleanCenterView) first : null;
    }
}
