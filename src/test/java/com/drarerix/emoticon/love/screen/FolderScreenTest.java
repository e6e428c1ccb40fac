package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.desktop.folder.FolderIcon;
import com.drarerix.emoticon.love.screen.desktop.folder.TextTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FolderScreenTest {

    @Test
    public void folderRenamedFromItsTabKeepsTheNameAndClosesOnBack() {
        LauncherHomeTest.installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = launcher.workspace.getScreen(0);
        int[] onF = LauncherDragDropTest.cellCenter(launcher, page, 1, 0);
        LauncherDragDropTest.drag(launcher, LauncherHomeTest.iconAt(page, 0, 0), onF[0], onF[1]);
        page.getChildAt(1, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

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
    public void appDraggedOutOfTheFolderGoesOnTheDesktop() {
        LauncherHomeTest.installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = launcher.workspace.getScreen(0);
        int[] onF = LauncherDragDropTest.cellCenter(launcher, page, 1, 0);
        LauncherDragDropTest.drag(launcher, LauncherHomeTest.iconAt(page, 0, 0), onF[0], onF[1]);
        page.getChildAt(1, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        android.support.v7.widget.RecyclerView content =
                (android.support.v7.widget.RecyclerView) launcher.folder.pagedView.getPageContentAt(0);
        content.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);

        // Held below the folder's icons, the folder steps aside; let go on a free cell of the page.
        android.view.View appE = content.getChildAt(1);
        assertEquals("App E", ((com.drarerix.emoticon.love.screen.desktop.BubbleTextView) appE).getText().toString());
        assertTrue(appE.performLongClick());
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
}
