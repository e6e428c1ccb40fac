package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherInstallTest {

    @Test
    public void installedAppGetsAnIconInTheFirstFreeCell() {
        LauncherHomeTest.installApps(4);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The four apps fill the dock; the first page is empty.
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "test.n";
        ri.activityInfo.name = "test.n.Main";
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = "test.n";
        ri.nonLocalizedLabel = "App N";
        shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:test.n")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("App N", LauncherHomeTest.iconAt(launcher.workspace.getScreen(0), 0, 0).getText().toString());

        // The icon is kept: the next start shows it in the same cell.
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals("App N", LauncherHomeTest.iconAt(again.workspace.getScreen(0), 0, 0).getText().toString());
    }
}
