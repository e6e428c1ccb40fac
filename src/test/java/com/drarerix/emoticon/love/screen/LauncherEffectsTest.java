package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.desktop.MenuContentMagicFinger;
import com.drarerix.emoticon.love.screen.desktop.MenuPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LauncherEffectsTest {

    private static void touch(View root, float x, float y) {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * An effect picked in the menu panel's effects plays where the desktop is touched, in one view
     * over the window however many were picked; the sheet keeps the touches on it from the dock.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedEffectPlaysOnTouch() {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        WelcomeStepBase.saveCheckPoint(2); // the welcome is done
        LauncherHomeTest.installApps(6);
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
        panel.content.findViewWithTag("Heart").performClick();
        touch(root, 200, 100);
        ((ViewPager) panel.content.findViewById(R.id.azr)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        panel.content.findViewWithTag("Snow").performClick();
        touch(root, 200, 100);
        assertEquals("Snow", CoverageFactory.getCurrentEffect());
        assertEquals(views + 1, decor.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        assertEquals("Snow's picture at the touch", 0x8C2350, screen.getPixel(200, 100) & 0xFFFFFF);

        // Touches on the panel's sheet are the panel's own: no effect, and the dock under its
        // empty bottom strip starts nothing.
        int[] dock = new int[2];
        LauncherHomeTest.iconAt(launcher.dockBar, 0, 0).getLocationInWindow(dock);
        touch(root, dock[0] + 10, launcher.getResources().getDisplayMetrics().heightPixels - 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(views + 1, decor.getChildCount());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    /** The effects panel opened again while it still slides away stays on the desktop. */
    @Test
    public void panelReopenedWhileClosingStaysShown() {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        WelcomeStepBase.saveCheckPoint(2);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Map<String, Object> extras = new HashMap<>();
        extras.put("content_type", MenuPanel.ContentType.EFFECTS);
        launcher.screenManager.show(launcher.getCurrentPageIndex(), 2, extras);
        shadowOf(Looper.getMainLooper()).idle();
        MenuPanel panel = launcher.getBottomPanel();
        panel.close();
        launcher.screenManager.show(launcher.getCurrentPageIndex(), 2, extras);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(panel, launcher.screenManager.getCurrent());
        assertSame(launcher.dragLayer, panel.getParent());
    }

    /** Opened again, the effects panel shows the picked effect right after None on its first page. */
    @Test
    public void reopenedPanelShowsThePickedEffectFirst() {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        WelcomeStepBase.saveCheckPoint(2);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Map<String, Object> extras = new HashMap<>();
        extras.put("content_type", MenuPanel.ContentType.EFFECTS);
        launcher.screenManager.show(launcher.getCurrentPageIndex(), 2, extras);
        shadowOf(Looper.getMainLooper()).idle();
        MenuPanel panel = launcher.getBottomPanel();
        ViewPager pager = panel.content.findViewById(R.id.azr);
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        panel.content.findViewWithTag("Snow").performClick();
        panel.close();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        launcher.screenManager.show(launcher.getCurrentPageIndex(), 2, extras);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                assertNull("one page in view", shown);
                shown = pager.getChildAt(i);
            }
        }
        assertEquals("Snow", ((ViewGroup) shown).getChildAt(1).findViewById(R.id.azs).getTag());
    }

    /** A closed launcher's finger effect no longer hears that another effect was picked. */
    @Test
    public void closedLauncherNoLongerHearsTheEffectChange() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        MagicFingerHelper helper = controller.get().rootView.magicFingerHelper;
        controller.destroy();
        helper.coverage = CoverageFactory.create(controller.get(), "Snow");
        EventBus.post("magic_finger.refresh");
        assertNotNull(helper.coverage);
    }
}
