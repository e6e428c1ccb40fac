package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.settings.DesktopSettingsActivity;
import com.drarerix.emoticon.love.screen.settings.icon.IconSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The desktop settings' label switches: the dock's labels shown or hidden, dark labels for a light wallpaper. */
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

    @Test
    public void darkLabelsSwitchDarkensTheDesktopLabelsAndTheSearchBarText() {
        LauncherHomeTest.installApps(6);
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        IconSettingsActivity icons = Robolectric.buildActivity(IconSettingsActivity.class).setup().get();
        icons.findViewById(R.id.icon_light_mode_row).performClick();
        int dark = 0xFF212121;
        assertEquals(dark, dockLabelColor(launcher));
        assertEquals(dark, LauncherHomeTest.iconAt(launcher.workspace.getScreen(0), 0, 0).getCurrentTextColor());
        assertEquals(dark, ((TextView) launcher.findViewById(R.id.b8v)).getCurrentTextColor());
        // a later start shows them dark too
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(dark, LauncherHomeTest.iconAt(again.workspace.getScreen(0), 0, 0).getCurrentTextColor());

        icons.findViewById(R.id.icon_light_mode_row).performClick();
        assertEquals(Color.WHITE, LauncherHomeTest.iconAt(launcher.workspace.getScreen(0), 0, 0).getCurrentTextColor());
    }

    private static int dockLabelColor(Launcher launcher) {
        return LauncherHomeTest.iconAt(launcher.dockBar, 0, 0).getCurrentTextColor();
    }
}
