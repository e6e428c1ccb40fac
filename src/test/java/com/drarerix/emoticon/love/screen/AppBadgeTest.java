package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An app's own badge count shows on its desktop icon, is kept, and goes away at 0. */
@RunWith(RobolectricTestRunner.class)
public class AppBadgeTest {

    @Test
    public void countThatAnAppSendsShowsOnItsIcon() {
        LauncherHomeTest.installApps(6);
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        WelcomeStepBase.saveCheckPoint(2);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        BubbleTextView icon = LauncherHomeTest.iconAt(launcher.workspace.getScreen(0), 0, 0);
        assertEquals("App E", icon.getText().toString());

        launcher.sendBroadcast(new Intent("android.intent.action.BADGE_COUNT_UPDATE")
                .putExtra("badge_count_package_name", "test.e")
                .putExtra("badge_count_class_name", "test.e.Main")
                .putExtra("badge_count", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(icon.badgeDrawer.drawBadge);
        assertEquals(3, DesktopModel.getBadgeCount(launcher, new ComponentName("test.e", "test.e.Main")));
        assertTrue(BadgeUtils.isNativeSupported("test.e"));
        assertFalse(BadgeUtils.isNativeSupported("test.f"));

        launcher.sendBroadcast(new Intent("android.intent.action.BADGE_COUNT_UPDATE")
                .putExtra("badge_count_package_name", "test.e")
                .putExtra("badge_count_class_name", "test.e.Main")
                .putExtra("badge_count", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(icon.badgeDrawer.drawBadge);
    }
}
