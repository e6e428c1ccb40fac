/*
 * A service that is only started, never bound, and that moves itself to the foreground using the
 * notification held by NotificationHelper3 when one exists. It keeps running until a
 * "stop_keep_alive" event arrives on the event bus. That event's listener unregisters itself,
 * stops the service and cancels the foreground notification.
 */
package com.drarerix.emoticon.love.screen.notification;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ScreenResult;
import com.drarerix.emoticon.love.screen.NotificationHelper3;

public class KeepAliveService extends Service {
    private static final String TAG = KeepAliveService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ResultListener stopListener = new ResultListener() {
            @Override
            public final void onResult(String eventId, ScreenResult result) {
                String str = TAG;
                EventBus.removeObserver(this);
                KeepAliveService.this.stopSelf();
                NotificationHelper3.getInstance().cancelForeground();
            }
        };
        // If registering or going to the foreground throws, the listener is removed and the
        // service stops itself; any exception from that cleanup is ignored.
        try {
            EventBus.addObserver("stop_keep_alive", stopListener);
            Notification foregroundNotification = NotificationHelper3.getInstance().foregroundNotification;
            // With no notification ready, the service keeps running without foreground status.
            if (foregroundNotification != null) {
                startForeground(NotificationHelper3.TOOLBAR_ID, foregroundNotification);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                EventBus.removeObserver(stopListener);
                stopSelf();
            } catch (Exception ignored) { }
        }
    }
}
