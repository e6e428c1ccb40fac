package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.desktop.CellLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherActionSheetTest {

    /** Long-presses the icon of cell (x, y) and lets go without a move; the sheet that opens, with its rows. */
    private static ViewGroup openSheet(Launcher launcher, CellLayout page, int x, int y) {
        shadowOf(Looper.getMainLooper()).idle(); // the icon is laid out in its cell
        int[] c = LauncherDragDropTest.cellCenter(launcher, page, x, y);
        LauncherDragDropTest.press(launcher, c[0], c[1], ViewConfiguration.getLongPressTimeout() + 100);
        assertFalse(launcher.dragController.isDragging());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the rows are laid out
        return (ViewGroup) launcher.actionSheet;
    }

    private static String rows(ViewGroup sheet) {
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < sheet.getChildCount(); i++) {
            labels.append(i == 0 ? "" : ",").append(((TextView) sheet.getChildAt(i)).getText());
        }
        return labels.toString();
    }

    @Test
    public void iconLetGoInPlaceShowsItsActionsAndEachRowActs() {
        PrefsManager.getInstance().putInt("welcome_progress", 3); // past the first start's welcome
        WelcomeStepBase.saveCheckPoint(2); // the welcome is done
        LauncherHomeTest.installApps(7);
        for (String name : new String[]{"test.e", "test.a"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = name;
            installed.applicationInfo = new ApplicationInfo();
            installed.applicationInfo.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        }
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = launcher.workspace.getScreen(0);

        ViewGroup sheet = openSheet(launcher, page, 0, 0);
        assertEquals("Remove,Uninstall,App info", rows(sheet));
        sheet.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(launcher.actionSheet);
        assertNull(sheet.getParent());
        Intent details = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:test.e", details.getDataString());

        sheet = openSheet(launcher, page, 0, 0);
        sheet.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(launcher.actionSheet);
        assertNull(page.getChildAt(0, 0));
        assertNull(LauncherDragDropTest.find(launcher.model.loadItems(), "App E"));

        // A folder offers remove and unpack; unpack, once confirmed, puts its apps back on the desktop.
        int[] onF = LauncherDragDropTest.cellCenter(launcher, page, 1, 0);
        LauncherDragDropTest.drag(launcher, LauncherHomeTest.iconAt(page, 2, 0), onF[0], onF[1]);
        sheet = openSheet(launcher, page, 1, 0);
        assertEquals("Remove,Unpack", rows(sheet));
        sheet.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        launcher.findViewById(R.id.base_dialog_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(LauncherDragDropTest.find(launcher.model.loadItems(), launcher.getString(R.string.launcher_folder_name)));
        assertEquals(AppEntry3.CONTAINER_DESKTOP, LauncherDragDropTest.find(launcher.model.loadItems(), "App F").container);
        assertEquals(AppEntry3.CONTAINER_DESKTOP, LauncherDragDropTest.find(launcher.model.loadItems(), "App G").container);

        // A dock icon's rows go above it, inside the window, where a tap on Remove reaches it.
        sheet = openSheet(launcher, launcher.dockBar, 0, 0);
        int[] remove = LauncherDragDropTest.center(launcher, sheet.getChildAt(0));
        LauncherDragDropTest.press(launcher, remove[0], remove[1], 50);
        assertNull(launcher.dockBar.getChildAt(0, 0));
        assertNull(LauncherDragDropTest.find(launcher.model.loadItems(), "App A"));
    }

    /** A last-column icon's rows move left of it: each reads on one line, whole in the window. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lastColumnIconsRowsStayWholeInTheWindow() {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        WelcomeStepBase.saveCheckPoint(2);
        LauncherHomeTest.installApps(8);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "test.h";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "test.h";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ViewGroup sheet = openSheet(launcher, launcher.workspace.getScreen(0), 3, 0);
        assertEquals("Remove,Uninstall,App info", rows(sheet));
        for (int i = 0; i < sheet.getChildCount(); i++) {
            TextView row = (TextView) sheet.getChildAt(i);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            assertEquals(1, row.getLineCount());
            assertTrue(at[0] >= 0 && at[0] + row.getWidth() <= launcher.getWindow().getDecorView().getWidth());
        }
    }

    /** A launcher past its welcome, with a folder of App F and App G in cell (1, 0). */
    static Launcher launcherWithFolder() {
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        WelcomeStepBase.saveCheckPoint(2);
        LauncherHomeTest.installApps(7);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = launcher.workspace.getScreen(0);
        int[] onF = LauncherDragDropTest.cellCenter(launcher, page, 1, 0);
        LauncherDragDropTest.drag(launcher, LauncherHomeTest.iconAt(page, 2, 0), onF[0], onF[1]);
        return launcher;
    }

    /** Long-presses the folder and taps Unpack; the card's title. */
    private static View unpackCard(Launcher launcher) {
        ViewGroup sheet = openSheet(launcher, launcher.workspace.getScreen(0), 1, 0);
        int[] unpack = LauncherDragDropTest.center(launcher, sheet.getChildAt(1));
        LauncherDragDropTest.press(launcher, unpack[0], unpack[1], 50);
        return launcher.findViewById(R.id.base_dialog_title);
    }

    /** A tap through the window at the middle of view. */
    private static void tap(Launcher launcher, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        View window = launcher.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Unpack card stays on a tap on it and goes unconfirmed on Back and on a tap on the folder's place: the folder stays. */
    @Test
    public void unpackCardGoesOnBackOrATapOutsideItAndTheFolderStays() {
        Launcher launcher = launcherWithFolder();
        View title = unpackCard(launcher);
        tap(launcher, title);
        assertTrue(title.isShown());
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(title.isShown());
        unpackCard(launcher);
        tap(launcher, launcher.workspace.getScreen(0).getChildAt(1, 0));
        assertNull(launcher.findViewById(R.id.base_dialog_title));
        assertNotNull(LauncherDragDropTest.find(launcher.model.loadItems(), launcher.getString(R.string.launcher_folder_name)));
    }

    /** A folder let go over Remove asks again after its card went on Back. */
    @Test
    public void folderOverRemoveAsksAgainAfterItsCardWentOnBack() {
        Launcher launcher = launcherWithFolder();
        for (int i = 0; i < 2; i++) {
            LauncherDragDropTest.drag(launcher, launcher.workspace.getScreen(0).getChildAt(1, 0), launcher.findViewById(R.id.delete_target));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue(launcher.findViewById(R.id.base_dialog_title).isShown());
            View window = launcher.getWindow().getDecorView();
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertNull(launcher.findViewById(R.id.base_dialog_title));
        }
    }

    /** The Unpack card draws its white card behind its words, not the dimmed desktop. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unpackCardDrawsItsCard() {
        Launcher launcher = launcherWithFolder();
        View title = unpackCard(launcher);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        assertEquals(Color.WHITE, LauncherDragDropTest.window(launcher).getPixel(at[0] - 4, at[1] + title.getHeight() / 2));
    }
}
