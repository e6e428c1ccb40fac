package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.drarerix.emoticon.love.screen.settings.DesktopSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The desktop settings' dock label switch shows and hides the labels of the home screen's dock. */
@RunWith(RobolectricTestRunner.class)
public class DockLabelSettingTest {

    @Test
    public void dockLabelSwitchHidesTheDockLabelsOnTheHomeScreen() {
        LauncherHomeTest.installApps(6);
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(Color.WHITE, dockLabelColor(launcher));

        DesktopSettingsActivity settings = Robolectric.buildActivity(DesktopSettingsActivity.class).setup().get();
        settings.findViewById(R.id.vk).performClick();
        assertEquals(Color.TRANSPARENT, dockLabelColor(launcher));
        // a later start binds the dock with its labels hidden
        assertEquals(Color.TRANSPARENT, dockLabelColor(Robolectric.buildActivity(Launcher.class).setup().get()));

        settings.findViewById(R.id.vk).performClick();
        assertEquals(Color.WHITE, dockLabelColor(launcher));
    }

    private static int dockLabelColor(Launcher launcher) {
        return LauncherHomeTest.iconAt(launcher.dockBar, 0, 0).getCurrentTextColor();
    }
}
