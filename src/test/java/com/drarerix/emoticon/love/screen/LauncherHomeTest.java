package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;
import com.drarerix.emoticon.love.screen.desktop.CellLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherHomeTest {

    /**
     * Registers launchable apps named App A, App B, ... in packages test.a, test.b, ...; the
     * package manager lists them last to first, so the launcher's own order is what the tests see.
     */
    static void installApps(int count) {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (int i = count - 1; i >= 0; i--) {
            char c = (char) ('a' + i);
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = "test." + c;
            ri.activityInfo.name = "test." + c + ".Main";
            ri.activityInfo.applicationInfo = new ApplicationInfo();
            ri.activityInfo.applicationInfo.packageName = "test." + c;
            ri.nonLocalizedLabel = "App " + Character.toUpperCase(c);
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(main, ri);
        }
    }

    static BubbleTextView iconAt(CellLayout layout, int x, int y) {
        return (BubbleTextView) layout.getChildAt(x, y);
    }

    @Test
    public void uninstalledAppLeavesTheHomeScreen() {
        installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CellLayout page = launcher.workspace.getScreen(0);
        assertEquals("App E", iconAt(page, 0, 0).getText().toString());
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:test.e")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getChildAt(0, 0));
        assertEquals("App F", iconAt(page, 1, 0).getText().toString());
        assertEquals(5, launcher.model.loadItems().size());
    }

    @Test
    public void updatedAppGetsItsIconAgain() {
        installApps(6);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        BubbleTextView icon = iconAt(launcher.workspace.getScreen(0), 0, 0);
        AppIconData old = launcher.workspace.iconCache.getIconData("test.e");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:test.e")));
        shadowOf(Looper.getMainLooper()).idle();
        AppIconData fresh = launcher.workspace.iconCache.getIconData("test.e");
        assertNotSame(old, fresh);
        assertSame(fresh.icon, ((BitmapDrawable) icon.getIcon()).getBitmap());
        assertEquals("App E", icon.getText().toString());
    }

    @Test
    public void homeShowsInstalledAppsKeepsLayoutAndLaunches() {
        installApps(7);
        PrefsManager.getInstance().putInt("welcome_progress", 3); // past the first start's welcome
        ActivityController<Launcher> first = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = first.get();
        // Sorted by label: the first four fill the dock, the rest the first page.
        assertEquals("App A", iconAt(launcher.dockBar, 0, 0).getText().toString());
        assertEquals("App D", iconAt(launcher.dockBar, 3, 0).getText().toString());
        CellLayout page = launcher.workspace.getScreen(0);
        assertEquals(3, page.getChildCount());
        assertEquals("App E", iconAt(page, 0, 0).getText().toString());

        // Move App E to another cell and keep it in the store.
        BubbleTextView e = iconAt(page, 0, 0);
        ItemInfo info = e.getShortcutInfo();
        info.cellX = 2;
        info.cellY = 3;
        launcher.model.updateItem(launcher, info);
        first.pause().stop().destroy();

        Launcher second = Robolectric.buildActivity(Launcher.class).setup().get();
        BubbleTextView moved = iconAt(second.workspace.getScreen(0), 2, 3);
        assertNotNull(moved);
        assertEquals("App E", moved.getText().toString());
        assertEquals(null, second.workspace.getScreen(0).getChildAt(0, 0));

        moved.performClick();
        Intent started = shadowOf(second).getNextStartedActivity();
        assertEquals(new ComponentName("test.e", "test.e.Main"), started.getComponent());
    }

    /** The desktop shows the wallpaper: the window asks for it and draws nothing opaque over it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void desktopShowsTheWallpaperThroughTheWindow() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
        View root = launcher.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // An empty spot of the first page: the wallpaper is seen there.
        assertEquals(0, Color.alpha(shot.getPixel(root.getWidth() / 2, root.getHeight() / 2)));
    }
}
