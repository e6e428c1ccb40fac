package com.drarerix.emoticon.love.screen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import com.drarerix.emoticon.love.screen.boost.BoostActivity;
import com.drarerix.emoticon.love.screen.cpucooler.CpuCoolDownActivity;

import java.util.Locale;

/**
 * The app's notification toolbar: the ongoing notification that KeepAliveService keeps in the
 * foreground while the toolbar is enabled, and the intents its buttons and the app's other
 * notifications send to the notification receiver.
 */
public final class NotificationHelper3 {
    public static final String TAG = "NotificationHelper3";
    public static final int TOOLBAR_ID = 10001;
    static final String CHANNEL_ID_TOOLBAR = "toolbar";
    private static final String RECEIVER = "com.drarerix.emoticon.love.screen.notification.NotificationReceiver";
    private static NotificationHelper3 instance;

    /** What the toolbar shows: the normal tools, or the state of a toggle that just changed. */
    public enum Mode {
        NORMAL, WIFI, MOBILE_DATA
    }

    /** Adds what an intent of a notification carries. */
    public interface IntentConfigurer {
        void configure(Intent intent);
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public Mode mode = Mode.NORMAL;
    public Locale currentLocale;
    public Notification foregroundNotification;
    public Notification cachedNotification;
    public RemoteViews cachedViews;
    /** The wifi state that the toolbar's data button reports with. */
    public WifiStatusMonitor wifiHelper;

    private NotificationHelper3() {
        if (context() != null) {
            wifiHelper = new WifiStatusMonitor(context());
        }
    }

    public static synchronized NotificationHelper3 getInstance() {
        if (instance == null) {
            instance = new NotificationHelper3();
        }
        return instance;
    }

    private static Context context() {
        return AppContext.getAppContext();
    }

    /** Makes the notification channels the app posts on. */
    public static void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID_TOOLBAR) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID_TOOLBAR,
                        context().getApplicationInfo().loadLabel(context().getPackageManager()),
                        NotificationManager.IMPORTANCE_LOW));
            }
        }
    }

    public static void prepare() {
        init();
    }

    /** A data address that makes each notification's intents distinct. */
    public static Uri getNotificationUri(int notificationId) {
        return Uri.parse("notification://" + context().getPackageName() + "/" + notificationId);
    }

    /** A broadcast to the notification receiver with action; autoCollapse closes the shade first. */
    public static PendingIntent createIntent(String action, boolean autoCollapse, IntentConfigurer configurer) {
        Intent intent = new Intent(action);
        intent.setComponent(new ComponentName(context().getPackageName(), RECEIVER));
        intent.putExtra("auto_collapse", autoCollapse);
        if (configurer != null) {
            configurer.configure(intent);
        }
        return PendingIntent.getBroadcast(context(), action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent createPendingIntent(String action, boolean autoCollapse, IntentConfigurer configurer) {
        return createIntent(action, autoCollapse, configurer);
    }

    public static void dismissNotification(int notificationId) {
        if (notificationId != -1) {
            NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancel(notificationId);
            }
        }
    }

    public static void reportClick(String type) {
        Analytics.logEvent("Notification_Toolbar_Clicked", "Type", String.valueOf(type));
    }

    public boolean isEnabled() {
        return FeatureConfig.isNotificationToolbarEnabled();
    }

    public void enable() {
        FeatureConfig.setNotificationToolbarEnabled(true);
        refresh();
    }

    public void disable() {
        FeatureConfig.setNotificationToolbarEnabled(false);
        cancelForeground();
        EventBus.post("stop_keep_alive");
    }

    /** Builds the toolbar notification again and shows it while the toolbar is enabled. */
    public void refresh() {
        refresh(context());
    }

    public void refresh(Context context) {
        if (!isEnabled()) {
            return;
        }
        init();
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID_TOOLBAR) : new Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                        : android.R.drawable.stat_notify_more)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setOngoing(true)
                .setContentIntent(createIntent("action_content", true, null));
        if (cachedViews == null) {
            cachedViews = new RemoteViews(context.getPackageName(), R.layout.notification_toolbar);
            cachedViews.setOnClickPendingIntent(R.id.toolbar_boost, createIntent("action_boost_toolbar", true, null));
            cachedViews.setOnClickPendingIntent(R.id.toolbar_cpu_cooler, createIntent("action_cpu_cooler_toolbar", true, null));
            cachedViews.setOnClickPendingIntent(R.id.toolbar_battery, createIntent("action_battery_toolbar", true, null));
            cachedViews.setOnClickPendingIntent(R.id.toolbar_data, createIntent("action_data", true, null));
        }
        builder.setCustomContentView(cachedViews);
        foregroundNotification = builder.build();
        cachedNotification = foregroundNotification;
        showNotification(TOOLBAR_ID);
    }

    public void clearCache() {
        cachedViews = null;
        cachedNotification = null;
    }

    /** Shows the toolbar notification under id. */
    public void showNotification(int id) {
        if (cachedNotification == null) {
            refresh();
        }
        if (cachedNotification != null) {
            showNotification(id, 0, cachedNotification, null);
        }
    }

    /** Posts notification under id (tag unused when 0), on channel when one is given. */
    public void showNotification(int id, int tag, Notification notification, NotificationChannel channel) {
        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null || notification == null) {
            return;
        }
        if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(channel);
        }
        if (tag != 0) {
            nm.notify(String.valueOf(tag), id, notification);
        } else {
            nm.notify(id, notification);
        }
    }

    public void cancel(int id) {
        dismissNotification(id);
    }

    /** Takes the toolbar out of the foreground and off the screen. */
    public void cancelForeground() {
        foregroundNotification = null;
        dismissNotification(TOOLBAR_ID);
    }

    /** The toolbar's boost button: the boost runs in its own screen. */
    public static void launchBoost(Context context) {
        ActivityLauncher.launch(context, new Intent(context, BoostActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The CPU cooler from the toolbar or a notification: it scans the running apps first. */
    public static void launchCpuCooler(Context context) {
        ActivityLauncher.launch(context, new Intent(context, CpuCoolDownActivity.class)
                .putExtra("EXTRA_KEY_NEED_SCAN", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Runs action on the main thread, after the shade has closed. */
    public void runAction(Context context, Runnable action) {
        handler.postDelayed(action, 300L);
    }

    /** A toggle's state changed (wifi, mobile data...): the toolbar shows it, then goes back. */
    public void handleIntent(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_boost_plus_longtime_no_clear".equals(action)) {
            // NotificationCleanWorker: the notification left too long is taken away.
            dismissNotification(intent.getIntExtra("notification_id", -1));
            return;
        }
        if ("action_wifi_state_change".equals(action)) {
            mode = Mode.WIFI;
        } else if ("action_data_change".equals(action)) {
            mode = Mode.MOBILE_DATA;
        } else {
            mode = Mode.NORMAL;
        }
        refresh(context);
    }

    /** Brings the toolbar up to date, then handles intent on the main thread. */
    public void dispatch(Context context, Intent intent) {
        new IntentDispatchTask(this, context, intent).run();
    }
}
