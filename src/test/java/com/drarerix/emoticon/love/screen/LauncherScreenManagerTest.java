package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.ScreenManagerLayer;
import com.drarerix.emoticon.love.screen.desktop.Workspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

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
        ActivityController<Launcher> first = withSecondPageHome(2);
        first.get().closeScreenManager(-1);
        first.pause().stop().destroy();

        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(3, restarted.workspace.getPageCount());
        assertEquals(1, FeatureConfig.getCurrentScreenId());
        assertEquals(1, restarted.workspace.getCurrentPage());
    }

    /** Home pressed on another page goes to the home page that the screen manager set. */
    @Test
    public void homeGoesToTheHomePage() {
        ActivityController<Launcher> controller = withSecondPageHome(1);
        Workspace workspace = controller.get().workspace;
        workspace.getScreen(0).getScreenManagerLayer().performClick();
        frames(1000);
        assertEquals(0, workspace.getCurrentPage());

        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        frames(1000);
        assertEquals(1, workspace.getCurrentPage());
    }

    /** The launcher with pages added in its open screen manager and the second page made home. */
    private static ActivityController<Launcher> withSecondPageHome(int added) {
        LauncherHomeTest.installApps(6);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Workspace workspace = controller.get().workspace;
        controller.get().openScreenManagerPage(2);
        for (int i = 0; i < added; i++) {
            workspace.getScreen(workspace.getPageCount() - 1).getScreenManagerLayer().findViewById(R.id.b8u).performClick();
        }
        workspace.getScreen(1).getScreenManagerLayer().findViewById(R.id.b8t).performClick();
        return controller;
    }

    private static void frames(long millis) {
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }
}
