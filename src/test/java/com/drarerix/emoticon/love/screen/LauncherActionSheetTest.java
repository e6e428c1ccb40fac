package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.desktop.CellLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherActionSheetTest {

    /** Long-presses the icon of cell (x, y) and lets it go there; the sheet that opens, with its rows. */
    private static ViewGroup openSheet(Launcher launcher, CellLayout page, int x, int y) {
        int[] c = LauncherDragDropTest.cellCenter(launcher, page, x, y);
        LauncherDragDropTest.drag(launcher, page.getChildAt(x, y), c[0], c[1]);
        shadowOf(Looper.getMainLooper()).idle();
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
        LauncherHomeTest.installApps(7);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "test.e";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "test.e";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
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
    }
}
