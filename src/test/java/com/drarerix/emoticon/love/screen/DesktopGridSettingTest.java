package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.settings.DesktopSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The desktop settings' grid is the home screen's grid: its pages are built again on the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class DesktopGridSettingTest {

    @Test
    public void chosenGridRebuildsTheHomeScreenAndKeepsEveryIcon() {
        LauncherHomeTest.installApps(24); // 4 in the dock, 20 fill the first page's 4 × 5 cells
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        assertEquals("App U", LauncherHomeTest.iconAt(home.get().workspace.getScreen(0), 0, 4).getText().toString());

        DesktopSettingsActivity settings = Robolectric.buildActivity(DesktopSettingsActivity.class).setup().get();
        settings.findViewById(R.id.ve).performClick();
        shadowOf(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView()).performItemClick(1); // 4 × 4
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        Launcher launcher = home.get();
        CellLayout first = launcher.workspace.getScreen(0);
        assertEquals(4, first.getCountY());
        assertEquals(16, first.getChildCount());
        // the fifth row's icons no longer fit: they moved to the next page, and stay there
        assertEquals("App U", LauncherHomeTest.iconAt(launcher.workspace.getScreen(1), 0, 0).getText().toString());
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals("App X", LauncherHomeTest.iconAt(again.workspace.getScreen(1), 3, 0).getText().toString());
    }
}
