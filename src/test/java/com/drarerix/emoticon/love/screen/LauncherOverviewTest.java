package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.Workspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherOverviewTest {

    @Test
    public void screenManagerIsTheOverviewScreenOfTheStack() {
        LauncherHomeTest.installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.openScreenManagerPage(2);
        assertSame(launcher.overviewScreen, launcher.screenManager.getCurrent());
        assertEquals(Launcher.LauncherState.WORKSPACE_OVERVIEW, launcher.state);
        assertEquals(Workspace.State.OVERVIEW, launcher.workspace.getState());
        assertEquals(View.GONE, launcher.dockBar.getVisibility());
        assertEquals(View.VISIBLE, launcher.overviewPanel.getVisibility());

        launcher.onBackPressed();
        assertNull(launcher.screenManager.getCurrent());
        assertEquals(Launcher.LauncherState.WORKSPACE, launcher.state);
        assertEquals(Workspace.State.NORMAL, launcher.workspace.getState());
        assertEquals(View.VISIBLE, launcher.dockBar.getVisibility());
        assertEquals(View.GONE, launcher.overviewPanel.getVisibility());
    }
}
