package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;
import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.desktop.CheckBubbleTextView;
import com.drarerix.emoticon.love.screen.desktop.folder.FolderIcon;
import com.drarerix.emoticon.love.screen.desktop.folder.TextTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FolderScreenTest {

    /** Six apps; the first two dragged into a folder, which is opened. */
    private static Launcher openFolder() {
        LauncherHomeTest.installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = launcher.workspace.getScreen(0);
        int[] onF = LauncherDragDropTest.cellCenter(launcher, page, 1, 0);
        LauncherDragDropTest.drag(launcher, LauncherHomeTest.iconAt(page, 0, 0), onF[0], onF[1]);
        page.getChildAt(1, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return launcher;
    }

    @Test
    public void folderRenamedFromItsTabKeepsTheNameAndClosesOnBack() {
        Launcher launcher = openFolder();

        // A tap on the tab of the page shown opens the title editor; its confirm button saves.
        TextTabLayout tabs = (TextTabLayout) launcher.folder.findViewById(R.id.anx);
        assertEquals(launcher.getString(R.string.launcher_folder_name), tabs.getCurrentFolderTitle());
        launcher.folder.onTabClick(0);
        ((EditText) launcher.folder.findViewById(R.id.ans)).setText("Games");
        launcher.folder.findViewById(R.id.ant).performClick();
        assertEquals("Games", tabs.getCurrentFolderTitle());

        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(launcher.folder.isOpen());

        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        FolderIcon kept = (FolderIcon) again.workspace.getScreen(0).getChildAt(1, 0);
        assertEquals("Games", kept.getFolderInfo().title.toString());
    }

    @Test
    public void theFoldersAddAppsPickerListsTheAppsIconsTickedWhenHeld() {
        Launcher launcher = openFolder();
        launcher.folder.findViewWithTag("AddButton").performClick();

        // a cell an app: its icon and label, ticked when the folder holds it
        android.view.ViewGroup picker = (android.view.ViewGroup) launcher.folder.findViewById(R.id.b_w);
        android.view.ViewGroup cells = (android.view.ViewGroup) ((android.view.ViewGroup) picker.getChildAt(0)).getChildAt(0);
        assertEquals(6, cells.getChildCount());
        CheckBubbleTextView cell = null;
        int ticked = 0;
        for (int i = 0; i < 6; i++) {
            CheckBubbleTextView c = (CheckBubbleTextView) cells.getChildAt(i);
            BubbleTextView app = (BubbleTextView) c.findViewById(R.id.jd);
            assertEquals(((AppInfo) app.getTag()).title, app.getText().toString());
            assertTrue(app.getIcon() == ((AppInfo) app.getTag()).icon && app.getIcon() != null);
            ticked += c.isSelected() ? 1 : 0;
            cell = c.isSelected() ? cell : c;
        }
        assertEquals(2, ticked);

        cell.performClick();
        assertTrue(cell.isSelected());
        // back ends the picker and adds the ticked app; the folder stays open
        launcher.onBackPressed();
        assertEquals(3, ((FolderIcon) launcher.workspace.getScreen(0).getChildAt(1, 0)).getFolderInfo().contents.size());
        assertTrue(launcher.folder.isOpen());
    }

    @Test
    public void appDraggedOutOfTheFolderGoesOnTheDesktop() {
        Launcher launcher = openFolder();
        CellLayout page = launcher.workspace.getScreen(0);
        android.support.v7.widget.RecyclerView content =
                (android.support.v7.widget.RecyclerView) launcher.folder.pagedView.getPageContentAt(0);
        content.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);

        // Held below the folder's icons, the folder steps aside; let go on a free cell of the page.
        android.view.View appG = content.getChildAt(1);
        assertEquals("App E", ((com.drarerix.emoticon.love.screen.desktop.BubbleTextView) appG).getText().toString());
        assertTrue(appG.performLongClick());
        android.graphics.Rect r = new android.graphics.Rect();
        launcher.dragLayer.getDescendantRect(launcher.dragLayer, r);
        long t = android.os.SystemClock.uptimeMillis();
        launcher.dragLayer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t,
                android.view.MotionEvent.ACTION_MOVE, r.centerX(), r.bottom - 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int[] to = LauncherDragDropTest.cellCenter(launcher, page, 2, 3);
        LauncherDragDropTest.release(launcher, to[0], to[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertFalse(launcher.folder.isOpen());
        assertEquals("App E", String.valueOf(((com.drarerix.emoticon.love.screen.AppEntry3) page.getChildAt(2, 3).getTag()).title));
        FolderIcon folder = (FolderIcon) page.getChildAt(1, 0);
        assertEquals(1, folder.getFolderInfo().contents.size());

        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout keptPage = again.workspace.getScreen(0);
        assertEquals("App E", String.valueOf(((com.drarerix.emoticon.love.screen.AppEntry3) keptPage.getChildAt(2, 3).getTag()).title));
        assertEquals(1, ((FolderIcon) keptPage.getChildAt(1, 0)).getFolderInfo().contents.size());
    }

    /** A folder of App F and App G, opened by a tap, the window drawn as on a device; App F is long-pressed. */
    private static Launcher holdTheFoldersFirstIcon() {
        Launcher launcher = LauncherActionSheetTest.launcherWithFolder();
        CellLayout page = launcher.workspace.getScreen(0);
        LauncherDragDropTest.hold(launcher, 0, 0, 500);
        int[] folder = LauncherDragDropTest.center(launcher, page.getChildAt(1, 0));
        LauncherDragDropTest.press(launcher, folder[0], folder[1], 50);
        LauncherDragDropTest.hold(launcher, 0, 0, 500);
        int[] appF = LauncherDragDropTest.center(launcher, ((android.view.ViewGroup) launcher.folder.pagedView.getPageContentAt(0)).getChildAt(0));
        long t = android.os.SystemClock.uptimeMillis();
        launcher.dragLayer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, appF[0], appF[1], 0));
        LauncherDragDropTest.hold(launcher, appF[0], appF[1], 700);
        return launcher;
    }

    private static String contents(FolderInfo folder) {
        StringBuilder titles = new StringBuilder();
        for (ItemInfo item : folder.contents) {
            titles.append(item.title).append(item.rank).append(' ');
        }
        return titles.toString();
    }

    @Test
    public void anIconOfTheFolderLetGoWhereNothingTakesItGoesBackInItsPlace() {
        Launcher launcher = holdTheFoldersFirstIcon();
        float bar = launcher.findViewById(R.id.any).getTranslationY(); // the drop bar, down while dragging
        LauncherDragDropTest.hold(launcher, 20, 250, 300); // below the folder's icons, left of the pages
        LauncherDragDropTest.release(launcher, 20, 250);
        LauncherDragDropTest.hold(launcher, 0, 0, 500);
        FolderIcon folder = (FolderIcon) launcher.workspace.getScreen(0).getChildAt(1, 0);
        assertEquals("App F0 App G1 ", contents(folder.getFolderInfo()));
        assertTrue(launcher.findViewById(R.id.any).getTranslationY() < bar); // and gone again
    }

    @Test
    public void anIconOfTheFolderRestingOnRemoveLeavesTheFolder() {
        Launcher launcher = holdTheFoldersFirstIcon();
        int[] remove = LauncherDragDropTest.center(launcher, launcher.folder.findViewById(R.id.anz));
        LauncherDragDropTest.hold(launcher, remove[0], remove[1], 600); // Remove takes it while the finger rests there
        LauncherDragDropTest.release(launcher, remove[0], remove[1]);
        LauncherDragDropTest.hold(launcher, 0, 0, 500);
        assertEquals("App G0 ", contents(((FolderIcon) launcher.workspace.getScreen(0).getChildAt(1, 0)).getFolderInfo()));
        android.view.View appG = ((android.view.ViewGroup) launcher.folder.pagedView.getPageContentAt(0)).getChildAt(0);
        assertEquals("App G", ((BubbleTextView) appG).getText().toString());
        int[] g = LauncherDragDropTest.center(launcher, appG);
        LauncherDragDropTest.press(launcher, g[0], g[1], 50); // the first tap starts it
        assertEquals("test.g", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void afterRemoveTookAnIconTheNextDragShowsRemoveUnfilled() {
        Launcher launcher = holdTheFoldersFirstIcon();
        LauncherDragDropTest.hold(launcher, 160, 200, 300);
        android.graphics.Rect remove = new android.graphics.Rect();
        launcher.folder.findViewById(R.id.anz).getGlobalVisibleRect(remove);
        int unfilled = LauncherDragDropTest.window(launcher).getPixel(remove.right - 3, remove.centerY());
        LauncherDragDropTest.hold(launcher, remove.centerX(), remove.centerY(), 600); // Remove takes it
        LauncherDragDropTest.release(launcher, remove.centerX(), remove.centerY());
        LauncherDragDropTest.hold(launcher, 0, 0, 500);
        int[] appG = LauncherDragDropTest.center(launcher, ((android.view.ViewGroup) launcher.folder.pagedView.getPageContentAt(0)).getChildAt(0));
        long t = android.os.SystemClock.uptimeMillis();
        launcher.dragLayer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, appG[0], appG[1], 0));
        LauncherDragDropTest.hold(launcher, appG[0], appG[1], 700);
        LauncherDragDropTest.hold(launcher, 160, 200, 300);
        assertEquals(unfilled, LauncherDragDropTest.window(launcher).getPixel(remove.right - 3, remove.centerY()));
    }

    @Test
    public void anIconOfTheFolderLetGoAtOnceOnDesktopGoesToTheFirstFreeCell() {
        Launcher launcher = holdTheFoldersFirstIcon();
        int[] desktop = LauncherDragDropTest.center(launcher, launcher.folder.findViewById(R.id.ao1));
        LauncherDragDropTest.hold(launcher, desktop[0], desktop[1], 30);
        LauncherDragDropTest.release(launcher, desktop[0], desktop[1]);
        LauncherDragDropTest.hold(launcher, 0, 0, 500);
        CellLayout page = launcher.workspace.getScreen(0);
        assertFalse(launcher.folder.isOpen());
        assertEquals("App F", ((BubbleTextView) page.getChildAt(2, 0)).getText().toString());
        assertEquals("App G0 ", contents(((FolderIcon) page.getChildAt(1, 0)).getFolderInfo()));
        CellLayout kept = Robolectric.buildActivity(Launcher.class).setup().get().workspace.getScreen(0);
        assertEquals("App F", String.valueOf(((AppEntry3) kept.getChildAt(2, 0).getTag()).title));
        assertEquals("App G0 ", contents(((FolderIcon) kept.getChildAt(1, 0)).getFolderInfo()));
    }

    @Test
    public void theFoldersDropBarIsDrawnWholeAndTakesTheIconWhereItShows() {
        Launcher launcher = holdTheFoldersFirstIcon();
        LauncherDragDropTest.hold(launcher, 160, 200, 300);
        android.view.View remove = launcher.folder.findViewById(R.id.anz);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(remove.getGlobalVisibleRect(shown));
        assertEquals(remove.getHeight(), shown.height());
        LauncherDragDropTest.hold(launcher, shown.centerX(), shown.top + 2, 300);
        LauncherDragDropTest.release(launcher, shown.centerX(), shown.top + 2);
        LauncherDragDropTest.hold(launcher, 0, 0, 500);
        assertEquals("App G0 ", contents(((FolderIcon) launcher.workspace.getScreen(0).getChildAt(1, 0)).getFolderInfo()));
    }

    @Test
    public void anIconMovedWithinTheFolderThenLetGoWhereNothingTakesItIsStoredWhereItShows() {
        Launcher launcher = holdTheFoldersFirstIcon();
        int[] appG = LauncherDragDropTest.center(launcher, ((android.view.ViewGroup) launcher.folder.pagedView.getPageContentAt(0)).getChildAt(1));
        LauncherDragDropTest.hold(launcher, appG[0], appG[1], 300);
        LauncherDragDropTest.hold(launcher, 20, 250, 300);
        LauncherDragDropTest.release(launcher, 20, 250);
        LauncherDragDropTest.hold(launcher, 0, 0, 500);
        FolderIcon folder = (FolderIcon) launcher.workspace.getScreen(0).getChildAt(1, 0);
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(contents(folder.getFolderInfo()), contents(((FolderIcon) again.workspace.getScreen(0).getChildAt(1, 0)).getFolderInfo()));
    }

    @Test
    public void anIconMovedWithinTheOpenFolderStaysWhereItIsLetGo() {
        Launcher launcher = holdTheFoldersFirstIcon();
        android.view.View appF = ((android.view.ViewGroup) launcher.folder.pagedView.getPageContentAt(0)).getChildAt(0);
        int[] appG = LauncherDragDropTest.center(launcher, ((android.view.ViewGroup) launcher.folder.pagedView.getPageContentAt(0)).getChildAt(1));
        LauncherDragDropTest.hold(launcher, appG[0], appG[1], 300);
        assertEquals(android.view.View.INVISIBLE, appF.getVisibility()); // its place shows empty
        LauncherDragDropTest.release(launcher, appG[0], appG[1]);
        LauncherDragDropTest.hold(launcher, 0, 0, 500);
        assertTrue(launcher.folder.isOpen());
        FolderIcon folder = (FolderIcon) launcher.workspace.getScreen(0).getChildAt(1, 0);
        assertEquals("App G0 App F1 ", contents(folder.getFolderInfo()));
        assertEquals("App F", ((BubbleTextView) ((android.view.ViewGroup) launcher.folder.pagedView.getPageContentAt(0)).getChildAt(1)).getText().toString());
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals("App G0 App F1 ", contents(((FolderIcon) again.workspace.getScreen(0).getChildAt(1, 0)).getFolderInfo()));
    }

    /** App E and dock App B let go on dock App A make a dock folder; a tap opens it, not the page's folder, and starts its apps. */
    @Test
    public void aFolderOnTheDockOpensWithItsAppsThatStartOnATap() {
        Launcher launcher = LauncherActionSheetTest.launcherWithFolder();
        int[] onA = LauncherDragDropTest.cellCenter(launcher, launcher.dockBar, 0, 0);
        LauncherDragDropTest.drag(launcher, LauncherHomeTest.iconAt(launcher.workspace.getScreen(0), 0, 0), onA[0], onA[1]);
        LauncherDragDropTest.drag(launcher, LauncherHomeTest.iconAt(launcher.dockBar, 1, 0), onA[0], onA[1]);
        LauncherDragDropTest.hold(launcher, 0, 0, 500);
        LauncherDragDropTest.press(launcher, onA[0], onA[1], 50);
        LauncherDragDropTest.hold(launcher, 0, 0, 500);
        TextTabLayout tabs = (TextTabLayout) launcher.folder.findViewById(R.id.anx);
        assertEquals(launcher.getString(R.string.launcher_folder_name), tabs.getCurrentFolderTitle());
        android.view.ViewGroup content = (android.view.ViewGroup) launcher.folder.pagedView.getPageContentAt(launcher.folder.pagedView.getCurrentPage());
        assertEquals("App A", ((BubbleTextView) content.getChildAt(0)).getText().toString());
        assertEquals("App B", ((BubbleTextView) content.getChildAt(2)).getText().toString());
        int[] appE = LauncherDragDropTest.center(launcher, content.getChildAt(1));
        LauncherDragDropTest.press(launcher, appE[0], appE[1], 50);
        assertEquals("test.e", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    /** Three folders, the folder screen opened once; two folders removed, it opens again with one page. */
    @Test
    public void reopenedAfterTwoOfThreeFoldersWentItShowsOnlyTheOneLeft() {
        LauncherHomeTest.installApps(10);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = launcher.workspace.getScreen(0);
        for (int[] pair : new int[][]{{0, 0, 1, 0}, {2, 0, 3, 0}, {0, 1, 1, 1}}) {
            int[] on = LauncherDragDropTest.cellCenter(launcher, page, pair[2], pair[3]);
            LauncherDragDropTest.drag(launcher, LauncherHomeTest.iconAt(page, pair[0], pair[1]), on[0], on[1]);
        }
        page.getChildAt(1, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(3, launcher.folder.pagedView.getChildCount());
        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (int[] cell : new int[][]{{3, 0}, {1, 1}}) {
            LauncherDragDropTest.drag(launcher, page.getChildAt(cell[0], cell[1]), launcher.findViewById(R.id.delete_target));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            launcher.findViewById(R.id.base_dialog_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        page.getChildAt(1, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, launcher.folder.pagedView.getChildCount());
    }

    /** A slide down on the folder's list that the system cancels puts the list back at its place. */
    @Test
    public void aCancelledSlideDownOfTheFolderListPutsTheListBack() {
        Launcher launcher = LauncherActionSheetTest.launcherWithFolder();
        LauncherDragDropTest.hold(launcher, 0, 0, 500);
        int[] folder = LauncherDragDropTest.center(launcher, launcher.workspace.getScreen(0).getChildAt(1, 0));
        LauncherDragDropTest.press(launcher, folder[0], folder[1], 50);
        LauncherDragDropTest.hold(launcher, 0, 0, 500);
        android.view.ViewGroup content = (android.view.ViewGroup) launcher.folder.pagedView.getPageContentAt(0);
        int[] appF = LauncherDragDropTest.center(launcher, content.getChildAt(0));
        long t = android.os.SystemClock.uptimeMillis();
        launcher.dragLayer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, appF[0], appF[1], 0));
        launcher.dragLayer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, appF[0], appF[1] + 200, 0));
        assertTrue(content.getTranslationY() > 0);
        launcher.dragLayer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_CANCEL, appF[0], appF[1] + 200, 0));
        LauncherDragDropTest.hold(launcher, 0, 0, 500);
        assertEquals(0f, content.getTranslationY(), 0f);
    }
}
