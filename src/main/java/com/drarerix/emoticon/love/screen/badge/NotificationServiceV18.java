package com.drarerix.emoticon.love.screen.badge;

import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.calbefen.notification.NotificationMessageAlertActivity;
import com.drarerix.emoticon.love.screen.AppContext;
import com.drarerix.emoticon.love.screen.BroadcastCallback;
import com.drarerix.emoticon.love.screen.KeyguardHelper;
import com.drarerix.emoticon.love.screen.NotificationHelper;
import com.drarerix.emoticon.love.screen.NotificationHistory;
import com.drarerix.emoticon.love.screen.NotificationInfo;
import com.drarerix.emoticon.love.screen.NotificationInfo2;
import com.drarerix.emoticon.love.screen.NotificationInsertTask;
import com.drarerix.emoticon.love.screen.NotificationUtils;
import com.drarerix.emoticon.love.screen.PhoneActionHelper;
import com.drarerix.emoticon.love.screen.ReceiverRegistry;
import com.drarerix.emoticon.love.screen.WhatsAppNotification;
import com.drarerix.emoticon.love.screen.notificationcleaner.data.NotificationCleanerProvider;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's notification listener. Each notification posted or removed is told to the badge
 * handler (NotificationBadgeHandler), and the active ones when the handler's enable commands ask;
 * a WhatsApp or Messenger message goes to the message alert when its source is on. With the notification cleaner on, a clearable notification of an app the
 * cleaner takes is removed from the bar and kept in the cleaner's store.
 */
public class NotificationServiceV18 extends NotificationListenerService {
    public static final String TAG = "NotificationServiceV18";

    private final ExecutorService storeExecutor = Executors.newSingleThreadExecutor();
    private final BroadcastCallback commandReceiver =
            (context, intent) -> sendNotificationEvent(intent.getStringExtra("key_badge_package_name"));

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter("com.drarerix.emoticon.love.screen.ACTION_NOTIFICATION_COMMAND_ENABLE");
        filter.addAction("com.drarerix.emoticon.love.screen.ACTION_NOTIFICATION_COMMAND_ENABLE_PACKAGE");
        ReceiverRegistry.register(this, commandReceiver, filter);
    }

    @Override
    public void onDestroy() {
        ReceiverRegistry.unregister(this, commandReceiver);
        storeExecutor.shutdown();
        super.onDestroy();
    }

    /** Whether the user has given this app notification access. */
    public static boolean isEnabled() {
        String listeners = Settings.Secure.getString(AppContext.getAppContext().getContentResolver(),
                "enabled_notification_listeners");
        if (TextUtils.isEmpty(listeners)) {
            return false;
        }
        for (String name : listeners.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(name);
            if (component != null && AppContext.getAppContext().getPackageName().equals(component.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** Opens the system page where notification access is given. */
    public static void openSettings(Activity activity) {
        activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        sendNotificationEvent(sbn.getPackageName());
        if (sbn.getNotification() != null && Notification.CATEGORY_CALL.equals(sbn.getNotification().category)) {
            PhoneActionHelper.getInstance().acceptIntent = null;
            PhoneActionHelper.getInstance().rejectIntent = null;
        }
    }

    /** The package whose notifications changed and the package of each notification now shown. */
    private void sendNotificationEvent(String packageName) {
        ArrayList<String> packages = new ArrayList<>();
        StatusBarNotification[] active = getActiveNotifications();
        for (int i = 0; active != null && i < active.length; i++) {
            packages.add(active[i].getPackageName());
        }
        sendBroadcast(new Intent("com.drarerix.emoticon.love.screen.ACTION_NOTIFICATION_EVENT").setPackage(getPackageName())
                .putExtra("notification_package", packageName).putExtra("notification_extra", packages));
    }

    /** A message of a source that the message assistant's config has on is listed and alerted, while the user's switch is on. */
    private void addMessage(StatusBarNotification sbn) {
        NotificationMessageAlertActivity.ContentCallback config = AppContext.getInstance().getModules().createNotificationAlertConfig();
        boolean whatsapp = "com.whatsapp".equals(sbn.getPackageName());
        if (!NotificationHelper.isEnabled() || (whatsapp ? !config.isWhatsappSourceEnabled()
                : !"com.facebook.orca".equals(sbn.getPackageName()) || !config.isFbMessengerSourceEnabled())) {
            return;
        }
        NotificationUtils.getTextLines(sbn);
        NotificationInfo info = whatsapp
                ? new WhatsAppNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId(), sbn.getNotification())
                : new NotificationInfo(sbn.getPackageName(), sbn.getTag(), sbn.getId(), sbn.getNotification());
        info.loadFromBundle(NotificationUtils.getExtras(sbn.getNotification()));
        info.time = sbn.getPostTime();
        NotificationHistory.getInstance().notifications.add(info);
        NotificationHistory.getInstance().add(info, false);
        NotificationMessageAlertActivity.AlertReporter.report(sbn.getPackageName());
        NotificationMessageAlertActivity.launch(!KeyguardHelper.isLocked());
    }

    /**
     * The dialer's incoming-call notification: its action titled with one of the answer strings
     * answers the call, the other declines it (the call screen sends them); with no such action there
     * are none. Other notifications' actions are not the call's.
     */
    private static void takeCallActions(Notification notification) {
        if (notification == null || !Notification.CATEGORY_CALL.equals(notification.category)) {
            return;
        }
        PhoneActionHelper helper = PhoneActionHelper.getInstance();
        Notification.Action accept = null;
        Notification.Action reject = null;
        for (Notification.Action action : notification.actions == null ? new Notification.Action[0] : notification.actions) {
            if (action.title != null && helper.answerStrings.contains(action.title.toString())) {
                accept = action;
            } else {
                reject = action;
            }
        }
        helper.acceptIntent = accept == null ? null : accept.actionIntent;
        helper.rejectIntent = accept == null || reject == null ? null : reject.actionIntent;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn != null) {
            sendNotificationEvent(sbn.getPackageName());
            addMessage(sbn);
            takeCallActions(sbn.getNotification());
        }
        if (sbn == null || !sbn.isClearable() || getPackageName().equals(sbn.getPackageName())
                || !NotificationCleanerProvider.isEnabled()) {
            return;
        }
        final String packageName = sbn.getPackageName();
        Notification notification = sbn.getNotification();
        NotificationInfo2 info = new NotificationInfo2(packageName, sbn.getPostTime(), notification);
        info.tag = sbn.getTag();
        if (notification != null) {
            Bundle extras = notification.extras;
            if (extras != null) {
                CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
                CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
                // the store keeps subText as the title and channelId as the text
                info.subText = title == null ? null : title.toString();
                info.channelId = text == null ? null : text.toString();
            }
            info.contentIntent = notification.contentIntent;
            info.priority = notification.priority;
            info.ticker = notification.tickerText == null ? null : notification.tickerText.toString();
        }
        final NotificationInsertTask insert = new NotificationInsertTask(this, info);
        final String key = sbn.getKey();
        storeExecutor.execute(() -> {
            if (NotificationCleanerProvider.isAppBlocked(packageName)) {
                insert.run();
                try {
                    cancelNotification(key);
                } catch (RuntimeException e) {
                    // the listener is not connected
                }
            }
        });
    }
}
