package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.ScreenManagerLayer;
import com.drarerix.emoticon.love.screen.desktop.Workspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherScreenManagerTest {

    @Test
    public void screenManagerAddsAndRemovesPagesAndSetsHome() {
        LauncherHomeTest.installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Workspace workspace = launcher.workspace;
        launcher.openScreenManagerPage(2);
        // The apps' page and the page that adds a page.
        assertEquals(2, workspace.getPageCount());
        ScreenManagerLayer add = workspace.getScreen(1).getScreenManagerLayer();
        add.findViewById(R.id.b8u).performClick();
        assertEquals(3, workspace.getPageCount());

        ScreenManagerLayer added = workspace.getScreen(1).getScreenManagerLayer();
        assertEquals(View.VISIBLE, added.findViewById(R.id.b8u).getVisibility());
        added.findViewById(R.id.b8t).performClick();
        assertEquals(1, FeatureConfig.getCurrentScreenId());
        // The home page can't be removed; once home is back on the first page it can.
        assertEquals(View.GONE, added.findViewById(R.id.b8u).getVisibility());
        workspace.getScreen(0).getScreenManagerLayer().findViewById(R.id.b8t).performClick();
        assertEquals(0, FeatureConfig.getCurrentScreenId());
        added.findViewById(R.id.b8u).performClick();
        assertEquals(2, workspace.getPageCount());

        workspace.getScreen(0).getScreenManagerLayer().performClick();
        assertEquals(1, workspace.getPageCount());
        assertNull(workspace.getScreen(0).getScreenManagerLayer());
        assertEquals(Launcher.LauncherState.WORKSPACE, launcher.state);
    }

    /** Pages added in the screen manager, an empty one of them made home, are there again after a restart. */
    @Test
    public void addedPagesAndTheirHomeSurviveARestart() {
        LauncherHomeTest.installApps(6);
        ActivityController<Launcher> first = Robolectric.buildActivity(Launcher.class).setup();
        Workspace workspace = first.get().workspace;
        first.get().openScreenManagerPage(2);
        for (int i = 0; i < 2; i++) {
            workspace.getScreen(workspace.getPageCount() - 1).getScreenManagerLayer().findViewById(R.id.b8u).performClick();
        }
        workspace.getScreen(1).getScreenManagerLayer().findViewById(R.id.b8t).performClick();
        first.get().closeScreenManager(-1);
        first.pause().stop().destroy();

        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(3, restarted.workspace.getPageCount());
        assertEquals(1, FeatureConfig.getCurrentScreenId());
        assertEquals(1, restarted.workspace.getCurrentPage());
    }
}
