package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The notifications that the listener reports show as badges on the messengers' icons only. */
@RunWith(RobolectricTestRunner.class)
public class NotificationBadgeTest {

    @Test
    public void notificationsOfAMessengerBadgeItsIconUntilTheyAreGone() {
        LauncherHomeTest.installApps(5);
        Context context = RuntimeEnvironment.getApplication();
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = ri.activityInfo.name = "com.whatsapp";
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = "com.whatsapp";
        ri.nonLocalizedLabel = "Messenger";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
        PrefsManager.getInstance().putInt("welcome_progress", 3);
        WelcomeStepBase.saveCheckPoint(2);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        BubbleTextView messenger = iconOf(launcher, "com.whatsapp");
        BubbleTextView other = iconOf(launcher, "test.e");

        notify(launcher, "com.whatsapp", "com.whatsapp", "test.e", "com.whatsapp");
        assertTrue(messenger.badgeDrawer.drawBadge);
        assertFalse(other.badgeDrawer.drawBadge);

        // The messenger's notifications are gone from the list: its badge goes.
        notify(launcher, "com.whatsapp", "com.facebook.orca");
        assertFalse(messenger.badgeDrawer.drawBadge);
    }

    private static BubbleTextView iconOf(Launcher launcher, String packageName) {
        return (BubbleTextView) launcher.workspace.findView((info, view, parent) -> info instanceof AppEntry3
                && packageName.equals(((AppEntry3) info).getComponentName().getPackageName()));
    }

    private static void notify(Context context, String posted, String... all) {
        context.sendBroadcast(new Intent("com.drarerix.emoticon.love.screen.ACTION_NOTIFICATION_EVENT")
                .putExtra("notification_package", posted)
                .putExtra("notification_extra", new ArrayList<>(Arrays.asList(all))));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
