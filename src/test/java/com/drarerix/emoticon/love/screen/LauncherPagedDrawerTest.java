package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.allapps.PredictedBubbleTextView;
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
        LauncherHomeTest.installApps(26);
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).putInt("ui.orientation", 1);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        launcher.findViewById(R.id.all_apps_button).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        org.junit.Assert.assertNull(launcher.findViewById(R.id.a67));
        PagedView pages = (PagedView) launcher.findViewById(R.id.a65);
        assertEquals(2, pages.getPageCount());
        CellLayout first = (CellLayout) pages.getPageAt(0);
        assertEquals(6, first.getCountY()); // the grid's 5 rows and the ad row
        int onFirst = 0;
        for (int i = 0; i < first.getChildCount(); i++) {
            if (first.getChildAt(i) instanceof PredictedBubbleTextView) {
                assertShown(first.getChildAt(i));
                onFirst++;
            }
        }
        CellLayout second = (CellLayout) pages.getPageAt(1);
        assertEquals("App " + (char) ('A' + onFirst), ((PredictedBubbleTextView) second.getChildAt(0, 0)).getIcon().getText().toString());
        assertEquals("App " + (char) ('A' + onFirst + 1), ((PredictedBubbleTextView) second.getChildAt(1, 0)).getIcon().getText().toString());

        // Home pressed again closes the drawer.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(View.GONE, launcher.allAppsView.getVisibility());
    }

    /** A swipe that starts while the pages still snap takes them over: they follow the finger. */
    @Test
    public void aSwipeDuringTheSnapFollowsTheFinger() {
        LauncherHomeTest.installApps(26);
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).putInt("ui.orientation", 1);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.findViewById(R.id.all_apps_button).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        PagedView pages = (PagedView) launcher.findViewById(R.id.a65);
        pages.snapToPage(1);
        long t = android.os.SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 200, 100, 0));
        pages.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 100, 100, 0));
        pages.computeScroll();
        assertEquals(100, pages.getScrollX());
    }

    /** The view and every view above it are visible and opaque. */
    static void assertShown(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            assertEquals(View.VISIBLE, v.getVisibility());
            assertEquals(1f, v.getAlpha(), 0f);
        }
    }
}
