package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;
import com.drarerix.emoticon.love.screen.desktop.search.LauncherSearchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherHideAppsTest {

    private static List<String> labels(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((BubbleTextView) list.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    @Test
    public void hideAppsScreenListsHiddenAppsAndHidesPickedOnes() {
        LauncherHomeTest.installApps(3);
        HideAppsPrefs.save(Collections.singletonList("test.b/.Main"));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // What the menu's Hide Apps does.
        launcher.screenManager.show(launcher.homeScreenIndex, 1, null);
        // The first time, the intro plays over the screen and goes.
        View intro = launcher.findViewById(R.id.hide_apps_welcome);
        assertTrue(intro.isShown() && PrefsManager.getInstance().getBoolean("hide_apps_opened", false));
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertFalse(intro.isShown());
        RecyclerView grid = launcher.findViewById(R.id.hide_apps_list);
        assertEquals("[App B]", labels(grid).toString());

        launcher.findViewById(R.id.hide_apps_add).performClick();
        // The picker lists every app.
        assertTrue(labels(grid).containsAll(java.util.Arrays.asList("App A", "App B", "App C")));
        for (int i = 0; i < grid.getChildCount(); i++) {
            View icon = grid.getChildAt(i);
            if ("App A".equals(((BubbleTextView) icon).getText().toString())) {
                icon.performClick();
                break;
            }
        }
        launcher.findViewById(R.id.hide_apps_add).performClick();
        // Done: the confirmation names them, and a second later they are hidden.
        TextView message = launcher.findViewById(R.id.apd);
        assertTrue(message.isShown());
        assertEquals("2 apps are hidden", message.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(message.isShown());
        assertEquals("[test.b/.Main, test.a/.Main]", HideAppsPrefs.getHiddenComponents().toString());
        assertEquals("[App B, App A]", labels(grid).toString());

        // Back closes the screen.
        launcher.onBackPressed();
        assertFalse(launcher.hideAppsView.isOpened());
        assertNull(launcher.screenManager.getCurrent());
        // The desktop search leaves them out too.
        launcher.searchBar.performClick();
        List<String> found = LauncherSearchTest.typed(launcher.searchContainer.layout, "app");
        assertTrue(found.toString(), found.contains("App C") && !found.contains("App A") && !found.contains("App B"));
    }
}
