package com.drarerix.emoticon.love.screen;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

/**
 * Keeps the CPU temperature the cooler shows: the check reads it again while the check timer is
 * on; the ongoing notification, when one is shown, is posted again with it.
 */
public final class CpuTemperatureNotifier {
    static final int NOTIFICATION_ID = 17062;
    private static final CpuTemperatureNotifier INSTANCE = new CpuTemperatureNotifier();

    public final Handler handler = new Handler(Looper.getMainLooper());
    public NotificationManager notificationManager;
    public Notification notification;
    public RemoteViews remoteViews;
    public int temperature;

    private CpuTemperatureNotifier() {
    }

    public static CpuTemperatureNotifier getInstance() {
        return INSTANCE;
    }

    public void startTemperatureCheck() {
        if (ThermalChecker.isCheckTimerEnabled()) {
            TemperatureSensor.update();
            temperature = TemperatureSensor.getTemperature();
            updateNotification();
        }
    }

    public void updateNotification() {
        if (notificationManager != null && notification != null) {
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }
}
