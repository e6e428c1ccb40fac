package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.desktop.MenuContentMagicFinger;
import com.drarerix.emoticon.love.screen.desktop.MenuPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LauncherEffectsTest {

    private static void touch(View root, float x, float y) {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** An effect picked in the menu panel's effects plays where the desktop is touched. */
    @Test
    public void pickedEffectPlaysOnTouch() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ViewGroup decor = (ViewGroup) launcher.getWindow().getDecorView();
        View root = (View) launcher.dragLayer.getParent();
        int views = decor.getChildCount();
        touch(root, 200, 100);
        assertEquals("no effect until one is picked", views, decor.getChildCount());

        Map<String, Object> extras = new HashMap<>();
        extras.put("content_type", MenuPanel.ContentType.EFFECTS);
        launcher.screenManager.show(launcher.getCurrentPageIndex(), 2, extras);
        shadowOf(Looper.getMainLooper()).idle();
        MenuPanel panel = launcher.getBottomPanel();
        assertTrue(panel.content instanceof MenuContentMagicFinger);
        panel.content.findViewWithTag("Coin").performClick();
        assertEquals("Coin", CoverageFactory.getCurrentEffect());
        // The pick plays a preview of its own.
        assertEquals(views + 1, decor.getChildCount());

        touch(root, 200, 100);
        assertEquals(views + 2, decor.getChildCount());
        // Touches on the panel's sheet are the panel's own.
        touch(root, 200, launcher.getResources().getDisplayMetrics().heightPixels - 10);
        assertEquals(views + 2, decor.getChildCount());
    }
}
