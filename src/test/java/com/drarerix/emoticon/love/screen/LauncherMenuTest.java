package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;
import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.desktop.MenuContentMagicFinger;
import com.drarerix.emoticon.love.screen.desktop.MenuLayout;
import com.drarerix.emoticon.love.screen.customize.activity.CustomizeActivity;
import com.drarerix.emoticon.love.screen.settings.LauncherSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LauncherMenuTest {

    /** The menu key opens the desktop menu; its items start their screens. */
    @Test
    public void menuOpensAndItsItemsStartTheirScreens() {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        LauncherHomeTest.installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(launcher.screenManager.getCurrent() instanceof MenuLayout);
        MenuLayout menu = (MenuLayout) launcher.screenManager.getCurrent();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(Launcher.LauncherState.MENU_LAYOUT, launcher.state);

        menu.findViewWithTag(R.string.z3).performClick();
        assertEquals(LauncherSettingsActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        menu.findViewWithTag(R.string.zb).performClick();
        assertEquals(CustomizeActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        menu.findViewWithTag(R.string.z9).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(launcher.overviewScreen, launcher.screenManager.getCurrent());
        assertEquals(Launcher.LauncherState.WORKSPACE_OVERVIEW, launcher.state);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(1f, launcher.workspace.getAlpha(), 0f);

        // The effects item hands over to the menu panel once the menu has gone.
        launcher.closeScreenManager(-1);
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        menu.findViewWithTag(R.string.yx).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(launcher.getBottomPanel(), launcher.screenManager.getCurrent());
        assertTrue(launcher.getBottomPanel().content instanceof MenuContentMagicFinger);
    }

    /** Home from the open drawer leaves nothing over the desktop: the menu key then opens the menu. */
    @Test
    public void menuOpensAfterHomeFromTheDrawer() {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        LauncherHomeTest.installApps(6);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        launcher.findViewById(R.id.all_apps_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, launcher.allAppsView.getVisibility());
        assertTrue(launcher.screenManager.getCurrent() instanceof MenuLayout);
    }

    /** A drag out of the drawer ends on the desktop: the menu key then opens the menu, and Apps the drawer with its search bar. */
    @Test
    public void menuAndDrawerAfterADragOutOfTheDrawer() {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        LauncherHomeTest.installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.findViewById(R.id.all_apps_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView list = launcher.findViewById(R.id.a67);
        View icon = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof BubbleTextView) {
                icon = list.getChildAt(i);
            }
        }
        icon.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] to = LauncherDragDropTest.cellCenter(launcher, launcher.workspace.getScreen(0), 3, 4);
        LauncherDragDropTest.release(launcher, to[0], to[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(launcher.workspace.getScreen(0).getChildAt(3, 4) instanceof BubbleTextView);

        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(launcher.screenManager.getCurrent() instanceof MenuLayout);
        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        launcher.findViewById(R.id.all_apps_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.a5l).getVisibility());
        assertEquals(Launcher.LauncherState.ALL_APPS, launcher.state);
    }

    /** Hide Apps and Widgets leave the desktop faded under their screens; it is back once they close. */
    @Test
    public void desktopIsBackAfterHideAppsOrWidgetsClose() {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        LauncherHomeTest.installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int item : new int[]{R.string.wv, R.string.z6}) {
            launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
            for (int i = 0; i < 240; i++) {
                if (i == 120) {
                    ((MenuLayout) launcher.screenManager.getCurrent()).findViewWithTag(item).performClick();
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            assertEquals(0f, launcher.dockBar.getAlpha(), 0f);
            launcher.onBackPressed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(launcher.screenManager.getCurrent());
            assertEquals(1f, launcher.workspace.getAlpha(), 0f);
            assertEquals(1f, launcher.dockBar.getAlpha(), 0f);
        }
    }

    /**
     * Widgets lists the installed widget and the app that makes shortcuts: the widget dragged onto
     * the page's last cell is there, its span moved inside the page, and again in a new Launcher,
     * where it moves and is removed as an icon is; the shortcut that its maker answers with lands
     * where it was dropped, and a new Launcher shows it with its maker's icon.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void widgetsPutAWidgetAndAMadeShortcutOnTheDesktop() {
        AppWidgetProviderInfo clock = installClockAndMaker();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(launcher.appWidgetHost).setAppWidgetIdToAllocate(7);
        CellLayout page = launcher.workspace.getScreen(0);
        clock.minWidth = page.getWidth() / page.getCountX() * 3 / 2; // a cell and a half: two cells
        clock.minHeight = page.getHeight() / page.getCountY() + 1;

        dragFromWidgets(launcher, "Clock  2 × 2", page, 3, 4, false); // on the last cell: its span stays on the page
        AppWidgetHostView widget = (AppWidgetHostView) page.getChildAt(2, 3);
        assertEquals(7, widget.getAppWidgetId());
        assertSame(widget, page.getChildAt(3, 4));
        assertNull(launcher.screenManager.getCurrent());

        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        page = again.workspace.getScreen(0);
        assertEquals(7, ((AppWidgetHostView) page.getChildAt(2, 3)).getAppWidgetId());
        assertSame(page.getChildAt(2, 3), page.getChildAt(3, 4));
        assertEquals(clock.provider, ((AppWidgetHostView) page.getChildAt(2, 3)).getAppWidgetInfo().provider);

        // The placed widget is long-pressed and moved to cell (0, 2), in the store too; let go in place, its sheet removes it.
        widget = (AppWidgetHostView) page.getChildAt(2, 3);
        int[] at = LauncherDragDropTest.center(again, widget);
        int[] to = LauncherDragDropTest.cellCenter(again, page, 0, 2);
        holdAndLetGo(again, at, to);
        assertSame(widget, page.getChildAt(1, 3));
        assertNull(page.getChildAt(2, 3));
        assertEquals(2, again.model.loadItems().stream().filter(i -> i instanceof WidgetItemInfo).findFirst().get().cellY);
        at = LauncherDragDropTest.center(again, widget);
        LauncherDragDropTest.press(again, at[0], at[1], ViewConfiguration.getLongPressTimeout() + 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        at = LauncherDragDropTest.center(again, ((ViewGroup) again.actionSheet).getChildAt(0));
        LauncherDragDropTest.press(again, at[0], at[1], 50);
        assertNull(page.getChildAt(0, 2));
        assertTrue(again.model.loadItems().stream().noneMatch(i -> i instanceof WidgetItemInfo));

        dragFromWidgets(again, "Direct call", page, 1, 2, false);
        Intent asked = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, asked.getAction());
        assertEquals(new ComponentName("test.s", "test.s.Direct call"), asked.getComponent());
        Bitmap red = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        shadowOf(again).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_CALL, Uri.parse("tel:123")))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Ann")
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, red));
        assertEquals("Call Ann", ((BubbleTextView) page.getChildAt(1, 2)).getText().toString());
        // A new Launcher shows the shortcut with the icon that its maker gave, not a plain square.
        page = Robolectric.buildActivity(Launcher.class).setup().get().workspace.getScreen(0);
        assertEquals(Color.RED, ((BitmapDrawable) ((BubbleTextView) page.getChildAt(1, 2)).getIcon()).getBitmap().getPixel(24, 24));
    }

    /**
     * Held at the right edge, a widget or a maker's shortcut from Widgets turns to a new page; once it is
     * dropped back on page 0, the empty page goes, whether the widget is bound at once or the maker is cancelled.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void widgetsHeldAtTheEdgeAndDroppedOnPage0LeaveNoEmptyPage() {
        installClockAndMaker();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        dragFromWidgets(launcher, "Clock", launcher.workspace.getScreen(0), 1, 1, true);
        assertTrue(launcher.workspace.getScreen(0).getChildAt(1, 1) instanceof AppWidgetHostView);
        assertEquals(1, launcher.workspace.getPageCount());
        dragFromWidgets(launcher, "Direct call", launcher.workspace.getScreen(0), 2, 2, true);
        shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, launcher.workspace.getPageCount());
    }

    /** Let go over free dock cells, a placed 2x1 widget goes back to its cells and a widget or maker from Widgets is not added. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void widgetsLetGoOverTheDockAreNotTakenThere() {
        Launcher launcher = launcherWithAWideClockAt01();
        View widget = launcher.workspace.getScreen(0).getChildAt(0, 1);
        for (int x = 2; x < 4; x++) { // dock cells 2 and 3 are made free: their apps go to the page's last row
            int[] to = LauncherDragDropTest.cellCenter(launcher, launcher.workspace.getScreen(0), x, 4);
            LauncherDragDropTest.drag(launcher, launcher.dockBar.getChildAt(x, 0), to[0], to[1]);
        }
        holdAndLetGo(launcher, LauncherDragDropTest.center(launcher, widget), LauncherDragDropTest.cellCenter(launcher, launcher.dockBar, 2, 0));
        assertSame(widget, launcher.workspace.getScreen(0).getChildAt(1, 1));
        dragFromWidgets(launcher, "Clock  2 × 1", launcher.dockBar, 2, 0, false);
        assertNull(launcher.dockBar.getChildAt(2, 0));
        dragFromWidgets(launcher, "Direct call", launcher.dockBar, 2, 0, false); // a maker's row is not asked nor left there
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        assertNull(launcher.dockBar.getChildAt(2, 0));
        assertNull(launcher.dockBar.getChildAt(3, 0));
        assertEquals(AppEntry3.CONTAINER_DESKTOP, Robolectric.buildActivity(Launcher.class).setup().get()
                .model.loadItems().stream().filter(i -> i instanceof WidgetItemInfo).findFirst().get().container);
    }

    /** A 2x1 widget held and let go one cell to the right, or by its right cell one cell lower, moves by that cell, where its picture is; no sheet opens. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPlacedWidgetMovesByOneCell() {
        Launcher launcher = launcherWithAWideClockAt01();
        CellLayout page = launcher.workspace.getScreen(0);
        View widget = page.getChildAt(0, 1);
        int[] at = LauncherDragDropTest.center(launcher, widget);
        holdAndLetGo(launcher, at, new int[]{at[0] + widget.getWidth() / 2, at[1]});
        assertNull(launcher.actionSheet);
        assertNull(page.getChildAt(0, 1));
        assertSame(widget, page.getChildAt(1, 1));
        // Held by its right cell and let go one cell lower, it moves straight down: its picture stays where the finger held it.
        holdAndLetGo(launcher, LauncherDragDropTest.cellCenter(launcher, page, 2, 1), LauncherDragDropTest.cellCenter(launcher, page, 2, 2));
        assertSame(widget, page.getChildAt(1, 2));
    }

    /** A placed 2x1 widget held and moved up to the drop bar finds Remove (no App info); let go there, it goes, from the store too, and its id is given back. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPlacedWidgetLetGoOnRemoveIsRemoved() {
        Launcher launcher = launcherWithAWideClockAt01();
        AppWidgetHostView widget = (AppWidgetHostView) launcher.workspace.getScreen(0).getChildAt(0, 1);
        ArrayList<Integer> givenBack = new ArrayList<>();
        launcher.appWidgetHost = new AppWidgetHost(launcher, 1024) {
            @Override
            public void deleteAppWidgetId(int appWidgetId) {
                givenBack.add(appWidgetId);
            }
        };
        int[] at = LauncherDragDropTest.center(launcher, widget);
        long t = SystemClock.uptimeMillis();
        launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        View remove = launcher.findViewById(R.id.delete_target);
        assertTrue(remove.isShown());
        assertFalse(launcher.findViewById(R.id.info_target).isShown());
        int[] to = LauncherDragDropTest.center(launcher, remove);
        LauncherDragDropTest.release(launcher, to[0], to[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(widget.getParent());
        assertTrue(launcher.model.loadItems().stream().noneMatch(i -> i instanceof WidgetItemInfo));
        assertTrue(givenBack.contains(widget.getAppWidgetId()));
    }

    /** A Launcher with a Clock two cells wide and one high placed from Widgets at cell (0, 1). */
    private static Launcher launcherWithAWideClockAt01() {
        AppWidgetProviderInfo clock = installClockAndMaker();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = launcher.workspace.getScreen(0);
        clock.minWidth = page.getWidth() / page.getCountX() * 3 / 2;
        dragFromWidgets(launcher, "Clock  2 × 1", page, 0, 1, false);
        assertTrue(page.getChildAt(1, 1) instanceof AppWidgetHostView);
        return launcher;
    }

    /** A finger held still at the point at till the long press and let go at the point to. */
    private static void holdAndLetGo(Launcher launcher, int[] at, int[] to) {
        long t = SystemClock.uptimeMillis();
        launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        LauncherDragDropTest.release(launcher, to[0], to[1]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Past the welcome, six apps; Widgets lists the widget Clock, which may be bound, and the shortcut maker Direct call. */
    private static AppWidgetProviderInfo installClockAndMaker() {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        WelcomeStepBase.saveCheckPoint(2); // the welcome is done: nothing lies over the page
        LauncherHomeTest.installApps(6);
        AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
        clock.providerInfo = activity("test.w", "Clock");
        clock.provider = new ComponentName("test.w", "test.w.Clock");
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        shadowOf(widgets).addInstalledProvider(clock);
        shadowOf(widgets).setAllowedToBindAppWidgets(true);
        ResolveInfo maker = new ResolveInfo();
        maker.activityInfo = activity("test.s", "Direct call");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_CREATE_SHORTCUT), maker);
        return clock;
    }

    private static ActivityInfo activity(String packageName, String label) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = packageName;
        info.name = packageName + "." + label;
        info.nonLocalizedLabel = label;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        return info;
    }

    /**
     * Menu -> Widgets, then the row with that text is long-pressed (and held at the right edge till a new page
     * shows, then back at the left edge) and let go over cell (x, y) of layout.
     */
    private static void dragFromWidgets(Launcher launcher, String row, CellLayout layout, int x, int y, boolean heldAtTheEdge) {
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((MenuLayout) launcher.screenManager.getCurrent()).findViewWithTag(R.string.z6).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArrayList<View> found = new ArrayList<>();
        launcher.getBottomPanel().findViewsWithText(found, row, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertTrue(found.get(0).performLongClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        if (heldAtTheEdge) {
            android.graphics.Rect ws = new android.graphics.Rect();
            launcher.dragLayer.getDescendantRect(launcher.workspace, ws);
            LauncherDragDropTest.hold(launcher, ws.right - 2, ws.centerY(), 1200);
            assertEquals(2, launcher.workspace.getPageCount());
            LauncherDragDropTest.hold(launcher, ws.left + 2, ws.centerY(), 700);
        }
        int[] to = LauncherDragDropTest.cellCenter(launcher, layout, x, y);
        LauncherDragDropTest.release(launcher, to[0], to[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
