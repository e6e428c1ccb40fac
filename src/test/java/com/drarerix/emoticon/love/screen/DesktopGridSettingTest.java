package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.customize.CustomizeService;
import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;
import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.settings.DesktopSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

/**
 * The desktop settings' grid is the home screen's grid: its pages are built again on the chosen one;
 * the chosen icon pack gives the apps it maps its icons.
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopGridSettingTest {

    /**
     * Packs src/test/resources/iconpack with aapt (its appfilter: test.b's activity, a green square)
     * and installs it as an icon pack.
     */
    private static void installIconPack() throws Exception {
        File src = new File(DesktopGridSettingTest.class.getResource("/iconpack/AndroidManifest.xml").toURI())
                .getParentFile();
        File apk = new File(src.getParentFile(), "iconpack.apk");
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", src + "/AndroidManifest.xml", "-S",
                src + "/res", "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath())
                .inheritIO().start();
        assertEquals(0, aapt.waitFor());
        ResolveInfo pack = new ResolveInfo();
        pack.activityInfo = new ActivityInfo();
        pack.activityInfo.packageName = pack.activityInfo.name = "test.iconpack";
        pack.activityInfo.applicationInfo = new ApplicationInfo();
        pack.activityInfo.applicationInfo.packageName = "test.iconpack";
        PackageInfo info = new PackageInfo();
        info.packageName = "test.iconpack";
        info.applicationInfo = pack.activityInfo.applicationInfo;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(info);
        shadowOf(pm).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), pack);
    }

    /** Whether the drawer draws the app's icon green. */
    private static boolean greenInDrawer(Launcher launcher, String app) {
        launcher.findViewById(R.id.all_apps_button).performClick();
        RecyclerView list = AppDrawerRowsTest.list(launcher);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof BubbleTextView && app.equals(((BubbleTextView) child).getText().toString())) {
                Bitmap icon = BitmapUtils.drawableToBitmap(((BubbleTextView) child).getIcon());
                launcher.onBackPressed();
                return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2) == 0xFF00C000;
            }
        }
        throw new AssertionError("no " + app + " in the drawer");
    }

    private static void chooseIconPack(ActivityController<Launcher> home, int which) {
        DesktopSettingsActivity settings = Robolectric.buildActivity(DesktopSettingsActivity.class).setup().get();
        settings.findViewById(R.id.vh).performClick();
        shadowOf(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView()).performItemClick(which);
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenIconPackGivesTheAppsItMapsItsIcons() throws Exception {
        LauncherHomeTest.installApps(6);
        installIconPack();
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        assertFalse(greenInDrawer(home.get(), "App B"));

        chooseIconPack(home, 2); // the installed pack
        assertTrue(greenInDrawer(home.get(), "App B"));
        BubbleTextView docked = LauncherHomeTest.iconAt(Robolectric.buildActivity(Launcher.class).setup().get().dockBar, 1, 0);
        Bitmap icon = BitmapUtils.drawableToBitmap(docked.getIcon());
        assertEquals("App B", docked.getText().toString());
        assertEquals(0xFF00C000, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        assertFalse(greenInDrawer(home.get(), "App C"));

        chooseIconPack(home, 0); // Default
        assertFalse(greenInDrawer(home.get(), "App B"));

        CustomizeService.applyTheme(RuntimeEnvironment.getApplication(), "test.iconpack", -1);
        chooseIconPack(home, 1); // Theme icons: the theme's package maps them the same way
        assertTrue(greenInDrawer(home.get(), "App B"));

        // The chosen pack is uninstalled: it counts as Default, at once and on the next start.
        chooseIconPack(home, 2);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).deletePackage("test.iconpack");
        shadowOf(pm).removeResolveInfosForIntent(new Intent("org.adw.launcher.THEMES"), "test.iconpack");
        home.get().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:test.iconpack")));
        shadowOf(Looper.getMainLooper()).idle();
        home.pause().resume();
        assertFalse(greenInDrawer(home.get(), "App B"));
        AppConfig2.reload();
        DesktopSettingsActivity settings = Robolectric.buildActivity(DesktopSettingsActivity.class).setup().get();
        assertEquals(settings.getString(R.string.xb), ((TextView) settings.findViewById(R.id.vj)).getText().toString());
        settings.findViewById(R.id.vh).performClick();
        assertEquals(0, ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().getCheckedItemPosition());
        assertFalse(greenInDrawer(Robolectric.buildActivity(Launcher.class).setup().get(), "App B"));

        // Installed again while the launcher runs, it counts as chosen again at once.
        installIconPack();
        shadowOf(pm).getDeletedPackages().remove("test.iconpack"); // the shadow keeps it as deleted
        home.get().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:test.iconpack")));
        shadowOf(Looper.getMainLooper()).idle();
        home.pause().resume();
        assertTrue(greenInDrawer(home.get(), "App B"));
        settings = Robolectric.buildActivity(DesktopSettingsActivity.class).setup().get();
        assertEquals("test.iconpack", ((TextView) settings.findViewById(R.id.vj)).getText().toString());
    }

    @Test
    public void chosenGridRebuildsTheHomeScreenAndKeepsEveryIcon() {
        LauncherHomeTest.installApps(24); // 4 in the dock, 20 fill the first page's 4 × 5 cells
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        assertEquals("App U", LauncherHomeTest.iconAt(home.get().workspace.getScreen(0), 0, 4).getText().toString());

        DesktopSettingsActivity settings = Robolectric.buildActivity(DesktopSettingsActivity.class).setup().get();
        settings.findViewById(R.id.ve).performClick();
        shadowOf(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView()).performItemClick(1); // 4 × 4
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        Launcher launcher = home.get();
        CellLayout first = launcher.workspace.getScreen(0);
        assertEquals(4, first.getCountY());
        assertEquals(16, first.getChildCount());
        // the fifth row's icons no longer fit: they moved to the next page, and stay there
        assertEquals("App U", LauncherHomeTest.iconAt(launcher.workspace.getScreen(1), 0, 0).getText().toString());
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals("App X", LauncherHomeTest.iconAt(again.workspace.getScreen(1), 3, 0).getText().toString());
        // the new launchers show each stored app with its own icon, not a plain square
        assertTrue(LauncherHomeTest.iconAt(first, 0, 0).getIcon() instanceof BitmapDrawable);
        assertTrue(LauncherHomeTest.iconAt(again.dockBar, 0, 0).getIcon() instanceof BitmapDrawable);

        // at 5 × 5 the drawer lays its apps out five to a row
        settings.findViewById(R.id.ve).performClick();
        shadowOf(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView()).performItemClick(2);
        Launcher wide = Robolectric.buildActivity(Launcher.class).setup().get();
        wide.findViewById(R.id.all_apps_button).performClick();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        RecyclerView apps = wide.findViewById(R.id.a67);
        int firstRow = 0;
        for (int i = 0; i < apps.getChildCount(); i++) {
            firstRow += apps.getChildAt(i).getTop() == apps.getChildAt(1).getTop() ? 1 : 0;
        }
        assertEquals(5, firstRow);
    }
}
