package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.settings.DesktopSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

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
        // the new launchers show each stored app with its own icon, not a plain square
        assertTrue(LauncherHomeTest.iconAt(first, 0, 0).getIcon() instanceof BitmapDrawable);
        assertTrue(LauncherHomeTest.iconAt(again.dockBar, 0, 0).getIcon() instanceof BitmapDrawable);

        // at 5 × 5 the drawer lays its apps out five to a row
        settings.findViewById(R.id.ve).performClick();
        shadowOf(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView()).performItemClick(2);
        Launcher wide = Robolectric.buildActivity(Launcher.class).setup().get();
        wide.findViewById(R.id.all_apps_button).performClick();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        RecyclerView apps = wide.findViewById(R.id.a67);
        int firstRow = 0;
        for (int i = 0; i < apps.getChildCount(); i++) {
            firstRow += apps.getChildAt(i).getTop() == apps.getChildAt(1).getTop() ? 1 : 0;
        }
        assertEquals(5, firstRow);
    }
}
