package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;
import com.drarerix.emoticon.love.screen.desktop.CellLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherPagedDrawerTest {

    @Test
    public void horizontalSettingShowsDrawerInPagesOfTheGrid() {
        LauncherHomeTest.installApps(22);
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).putInt("ui.orientation", 1);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        launcher.findViewById(R.id.all_apps_button).performClick();
        assertEquals(View.GONE, launcher.findViewById(R.id.apps_list).getVisibility());
        PagedView pages = (PagedView) launcher.findViewById(R.id.apps_pages);
        assertEquals(2, pages.getPageCount());
        CellLayout second = (CellLayout) pages.getPageAt(1);
        assertEquals("App U", ((BubbleTextView) second.getChildAt(0, 0)).getText().toString());
        assertEquals("App V", ((BubbleTextView) second.getChildAt(1, 0)).getText().toString());

        // Home pressed again closes the drawer.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(View.GONE, launcher.allAppsView.getVisibility());
    }
}
