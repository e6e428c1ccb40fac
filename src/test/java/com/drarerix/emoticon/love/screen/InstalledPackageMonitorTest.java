package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstalledPackageMonitorTest {
    @Test
    public void followsPackageBroadcastsButNotUpdates() {
        Context app = RuntimeEnvironment.getApplication();
        // The monitor is made once per process (the start-up makes it); its receiver takes the
        // package broadcasts.
        InstalledPackageMonitor monitor = InstalledPackageMonitor.getInstance();
        BroadcastReceiver receiver = monitor.new PackageChangeReceiver();
        Uri pkg = Uri.parse("package:com.example.game");

        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, pkg).putExtra(Intent.EXTRA_REPLACING, true));
        assertFalse(monitor.isInstalled("com.example.game"));

        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, pkg));
        assertTrue(monitor.isInstalled("com.example.game"));

        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, pkg));
        assertFalse(monitor.isInstalled("com.example.game"));
    }
}
