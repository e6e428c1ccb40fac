package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.drarerix.emoticon.love.screen.badge.NotificationServiceV18;
import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The notifications that the app's listener is told of show as badges on the messengers' icons only. */
@RunWith(RobolectricTestRunner.class)
public class NotificationBadgeTest {

    @Test
    public void notificationsOfAMessengerBadgeItsIconUntilTheyAreGone() {
        allowListener();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        BubbleTextView messenger = iconOf(launcher, "com.whatsapp");
        BubbleTextView other = iconOf(launcher, "test.e");
        NotificationServiceV18 service = Robolectric.setupService(NotificationServiceV18.class);

        StatusBarNotification chat = post(service, "com.whatsapp", 1);
        post(service, "test.e", 2);
        assertTrue(messenger.badgeDrawer.drawBadge);
        assertFalse(other.badgeDrawer.drawBadge);

        // The messenger's notification is cleared (gone from the bar): its badge goes.
        service.cancelNotification(chat.getKey());
        service.onNotificationRemoved(chat);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(messenger.badgeDrawer.drawBadge);
    }

    /** A launcher started anew while a messenger's notification is still in the bar asks the listener and badges the icon. */
    @Test
    public void aNewLauncherBadgesTheNotificationsStillActive() {
        allowListener();
        post(Robolectric.setupService(NotificationServiceV18.class), "com.whatsapp", 1);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(iconOf(launcher, "com.whatsapp").badgeDrawer.drawBadge);
    }

    /** A launcher created again in the same process badges the two chats still in the bar with "2" when it resumes. */
    @Test
    public void aRecreatedLauncherShowsTheCountOfTheNotificationsStillActive() {
        allowListener();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        NotificationServiceV18 service = Robolectric.setupService(NotificationServiceV18.class);
        post(service, "com.whatsapp", 1);
        post(service, "com.whatsapp", 2);
        Launcher again = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StringBuilder drawn = new StringBuilder();
        iconOf(again, "com.whatsapp").draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        assertEquals("2", drawn.toString());
    }

    /** Two chats of a messenger show as a red badge beside its icon in the drawing of the whole window. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoChatsShowARedBadgeBesideTheMessengersIconInTheWindow() {
        allowListener();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        NotificationServiceV18 service = Robolectric.setupService(NotificationServiceV18.class);
        post(service, "com.whatsapp", 1);
        post(service, "com.whatsapp", 2);
        View decor = launcher.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        BubbleTextView icon = iconOf(launcher, "com.whatsapp");
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        int red = 0;
        for (int x = at[0]; x < at[0] + icon.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + icon.getHeight(); y++) {
                int c = screen.getPixel(x, y);
                red += Color.red(c) > 200 && Color.green(c) < 100 && Color.blue(c) < 100 ? 1 : 0;
            }
        }
        assertTrue(red > 20);
    }

    /** Apps and a messenger installed, the welcome done, and notification access given to the listener. */
    private static void allowListener() {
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
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                context.getPackageName() + "/" + NotificationServiceV18.class.getName());
    }

    private static BubbleTextView iconOf(Launcher launcher, String packageName) {
        return (BubbleTextView) launcher.workspace.findView((info, view, parent) -> info instanceof AppEntry3
                && packageName.equals(((AppEntry3) info).getComponentName().getPackageName()));
    }

    /** The app posts a notification: it shows in the bar and the listener is told. */
    private static StatusBarNotification post(NotificationServiceV18 service, String packageName, int id) {
        Notification notification = new Notification.Builder(service, "chat").setContentTitle("Hi").build();
        StatusBarNotification sbn = new StatusBarNotification(packageName, packageName, id, null, 10000, 0,
                notification, Process.myUserHandle(), null, 1000L + id);
        shadowOf(service).addActiveNotification(sbn);
        service.onNotificationPosted(sbn);
        shadowOf(Looper.getMainLooper()).idle();
        return sbn;
    }
}
