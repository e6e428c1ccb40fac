package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;
import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.desktop.folder.FolderIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherDragDropTest {

    /** Long-presses view and lets it go over the given point of the drag layer. */
    static void drag(Launcher launcher, View view, int x, int y) {
        assertTrue(view.performLongClick());
        release(launcher, x, y);
    }

    /** Long-presses view and lets it go over the target view, once the drop bar is laid out. */
    static void drag(Launcher launcher, View view, View target) {
        assertTrue(view.performLongClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] c = center(launcher, target);
        release(launcher, c[0], c[1]);
    }

    static void release(Launcher launcher, int x, int y) {
        long t = SystemClock.uptimeMillis();
        launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Puts a finger down at (x, y) of the drag layer, holds it still for millis and lets go. */
    static void press(Launcher launcher, int x, int y, long millis) {
        long t = SystemClock.uptimeMillis();
        launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int[] cellCenter(Launcher launcher, CellLayout layout, int cx, int cy) {
        Rect r = new Rect();
        launcher.dragLayer.getDescendantRect(layout, r);
        return new int[]{r.left + r.width() * (2 * cx + 1) / (2 * layout.getCountX()),
                r.top + r.height() * (2 * cy + 1) / (2 * layout.getCountY())};
    }

    static int[] center(Launcher launcher, View view) {
        Rect r = new Rect();
        launcher.dragLayer.getDescendantRect(view, r);
        return new int[]{r.centerX(), r.centerY()};
    }

    @Test
    public void iconMovesToAnotherCellAndIsRemovedOnRemoveTarget() {
        LauncherHomeTest.installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = launcher.workspace.getScreen(0);
        BubbleTextView e = LauncherHomeTest.iconAt(page, 0, 0);
        int[] to = cellCenter(launcher, page, 3, 4);
        drag(launcher, e, to[0], to[1]);
        assertSame(e.getTag(), page.getChildAt(3, 4).getTag());
        assertNull(page.getChildAt(0, 0));
        AppEntry3 stored = find(launcher.model.loadItems(), "App E");
        assertEquals(3, stored.cellX);
        assertEquals(4, stored.cellY);

        BubbleTextView moved = (BubbleTextView) page.getChildAt(3, 4);
        drag(launcher, moved, launcher.findViewById(R.id.delete_target));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(page.getChildAt(3, 4));
        assertNull(find(launcher.model.loadItems(), "App E"));
    }

    /** An icon let go a few px into its first-row cell, under Remove, stays in that cell: Remove ends where the page begins. */
    @Test
    public void iconLetGoAtTheTopOfItsFirstRowCellUnderRemoveStays() {
        WelcomeStepBase.saveCheckPoint(2);
        LauncherHomeTest.installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = launcher.workspace.getScreen(0);
        BubbleTextView f = LauncherHomeTest.iconAt(page, 1, 0); // Remove lies over this cell once a drag starts
        Rect ws = new Rect();
        launcher.dragLayer.getDescendantRect(launcher.workspace, ws);
        assertTrue(f.performLongClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the drop bar comes in
        release(launcher, cellCenter(launcher, page, 1, 0)[0], ws.top + 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertSame(f, page.getChildAt(1, 0));
        assertEquals(1, find(launcher.model.loadItems(), "App F").cellX);
    }

    /** An app on the page, long-pressed with the finger held still, shows its picture over its cell at once. */
    @Test
    public void aHeldIconShowsOverItsCell() {
        WelcomeStepBase.saveCheckPoint(2);
        LauncherHomeTest.installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        int[] at = cellCenter(launcher, launcher.workspace.getScreen(0), 0, 0);
        long t = SystemClock.uptimeMillis();
        launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        View picture = launcher.dragController.getDragObject().dragView;
        assertTrue(picture.getTranslationX() <= at[0] && at[0] < picture.getTranslationX() + picture.getWidth());
        assertTrue(picture.getTranslationY() <= at[1] && at[1] < picture.getTranslationY() + picture.getHeight());
    }

    /** An icon held at the edge goes to the next page, is dropped there once the pages have slid over, and is kept. */
    @Test
    public void iconHeldAtTheEdgeMovesToTheNextPage() {
        LauncherHomeTest.installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = launcher.workspace.getScreen(0);
        BubbleTextView e = LauncherHomeTest.iconAt(page, 0, 0);
        Rect ws = new Rect();
        launcher.dragLayer.getDescendantRect(launcher.workspace, ws);
        int[] to = cellCenter(launcher, page, 1, 1);
        assertTrue(e.performLongClick());
        long t = SystemClock.uptimeMillis();
        launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, ws.right - 2, ws.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, ws.right - 2, ws.centerY(), 0));
        for (int i = 0; i < 40; i++) { // the window draws each frame of the slide
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window(launcher);
        }
        assertEquals(1, launcher.workspace.getCurrentPage());
        release(launcher, to[0], to[1]);
        assertSame(e.getTag(), launcher.workspace.getScreen(1).getChildAt(1, 1).getTag());
        assertEquals(1, find(launcher.model.loadItems(), "App E").screenId);
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals("App E", LauncherHomeTest.iconAt(again.workspace.getScreen(1), 1, 1).getText().toString());
    }

    /** A drawer icon held at the edge turns to one new page only, which goes once the icon is dropped on page 0. */
    @Test
    public void drawerIconHeldAtTheEdgeMakesOnePageThatGoesWhenLeftEmpty() {
        PrefsManager.getInstance().putInt("welcome_progress", 3); // past the first start's welcome
        LauncherHomeTest.installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Rect ws = new Rect();
        launcher.dragLayer.getDescendantRect(launcher.workspace, ws);
        launcher.findViewById(R.id.all_apps_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the drawer fades in
        RecyclerView list = (RecyclerView) launcher.findViewById(R.id.a67);
        list.getChildAt(list.getChildCount() - 1).performLongClick();
        hold(launcher, ws.right - 2, ws.centerY(), 1200); // at the right edge
        assertEquals(2, launcher.workspace.getPageCount());
        hold(launcher, ws.left + 2, ws.centerY(), 700); // back to page 0
        int[] to = cellCenter(launcher, launcher.workspace.getScreen(0), 3, 4);
        release(launcher, to[0], to[1]);
        assertTrue(launcher.workspace.getScreen(0).getChildAt(3, 4) instanceof BubbleTextView);
        assertEquals(1, launcher.workspace.getPageCount());
    }

    /** Holds the dragged item still at (x, y) for millis, the window drawn each frame. */
    static void hold(Launcher launcher, int x, int y, long millis) {
        for (long t = SystemClock.uptimeMillis(), end = t + millis; t < end; t = SystemClock.uptimeMillis()) {
            launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window(launcher);
        }
    }

    @Test
    public void drawerListsAppsSortedAndInfoTargetOpensDetails() {
        PrefsManager.getInstance().putInt("welcome_progress", 3); // past the first start's welcome
        LauncherHomeTest.installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.findViewById(R.id.all_apps_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the drawer fades in
        RecyclerView list = (RecyclerView) launcher.findViewById(R.id.a67);
        assertEquals(View.VISIBLE, launcher.allAppsView.getVisibility());
        List<View> icons = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof BubbleTextView) {
                icons.add(list.getChildAt(i));
            }
        }
        assertEquals(6, icons.size());
        // As the drawer lays itself out: rows of 4 equal cells across the list, each cell shown.
        int cell = (list.getWidth() - list.getPaddingLeft() - list.getPaddingRight()) / 4;
        for (int i = 0; i < 6; i++) {
            assertEquals("App " + (char) ('A' + i), ((BubbleTextView) icons.get(i)).getText().toString());
            assertEquals(cell, icons.get(i).getWidth());
            assertEquals(icons.get(i % 4).getLeft(), icons.get(i).getLeft());
            assertEquals(icons.get(i / 4 * 4).getTop(), icons.get(i).getTop());
            LauncherPagedDrawerTest.assertShown(icons.get(i));
        }

        icons.get(2).performLongClick(); // the drawer starts the drag and answers false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] info = center(launcher, launcher.findViewById(R.id.info_target));
        release(launcher, info[0], info[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent details = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:test.c", details.getDataString());
    }

    @Test
    public void iconDroppedOnIconMakesFolderThatOpensAndIsKept() {
        LauncherHomeTest.installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = launcher.workspace.getScreen(0);
        int[] onF = cellCenter(launcher, page, 1, 0);
        drag(launcher, LauncherHomeTest.iconAt(page, 0, 0), onF[0], onF[1]);
        FolderIcon folder = (FolderIcon) page.getChildAt(1, 0);
        assertEquals(2, folder.getFolderInfo().contents.size());

        folder.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(launcher.folder.isOpen());
        RecyclerView content = (RecyclerView) launcher.folder.pagedView.getPageContentAt(0);
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        assertEquals("App F", ((BubbleTextView) content.getChildAt(0)).getText().toString());
        assertEquals("App E", ((BubbleTextView) content.getChildAt(1)).getText().toString());

        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        FolderIcon kept = (FolderIcon) again.workspace.getScreen(0).getChildAt(1, 0);
        assertEquals(2, kept.getFolderInfo().contents.size());
        assertEquals("App F", kept.getFolderInfo().contents.get(0).title.toString());
        // a new Launcher shows the stored folder's apps with their icons, not plain squares
        assertTrue(kept.getFolderInfo().contents.get(0).icon instanceof BitmapDrawable);
    }

    @Test
    public void folderOnRemoveTargetGoesWithItsApps() {
        LauncherHomeTest.installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = launcher.workspace.getScreen(0);
        int[] onF = cellCenter(launcher, page, 1, 0);
        drag(launcher, LauncherHomeTest.iconAt(page, 0, 0), onF[0], onF[1]);
        assertEquals(5, launcher.model.loadItems().size());
        drag(launcher, page.getChildAt(1, 0), launcher.findViewById(R.id.delete_target));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The folder goes only once its removal is confirmed.
        assertEquals(5, launcher.model.loadItems().size());
        launcher.findViewById(R.id.base_dialog_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getChildAt(1, 0));
        // The four dock apps are all that is left: no folder and none of its apps.
        assertEquals(4, launcher.model.loadItems().size());
        assertNull(find(launcher.model.loadItems(), "App E"));
    }

    /** The picture that follows the finger shows the icon in the drawing of the whole window. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void draggedIconFollowsTheFingerInTheWindow() {
        LauncherHomeTest.installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        int[] to = cellCenter(launcher, launcher.workspace.getScreen(0), 3, 4);
        Bitmap before = window(launcher);
        assertTrue(LauncherHomeTest.iconAt(launcher.workspace.getScreen(0), 0, 0).performLongClick());
        launcher.dragLayer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        Bitmap after = window(launcher);
        View dragged = launcher.dragController.getDragObject().dragView;
        int[] at = new int[2];
        dragged.getLocationInWindow(at);
        int changed = 0;
        for (int x = at[0]; x < at[0] + dragged.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + dragged.getHeight(); y++) {
                changed += before.getPixel(x, y) != after.getPixel(x, y) ? 1 : 0;
            }
        }
        assertTrue(changed > 100);
    }

    static Bitmap window(Launcher launcher) {
        View decor = launcher.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        return screen;
    }

    static AppEntry3 find(List<AppEntry3> items, String title) {
        for (AppEntry3 item : items) {
            if (title.equals(String.valueOf(item.title))) {
                return item;
            }
        }
        return null;
    }
}
