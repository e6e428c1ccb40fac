package com.drarerix.emoticon.love.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Keeps the clock views ticking: once refreshed, every minute (and on a time or zone change) it
 * posts "clock_time_changed" on the EventBus.
 */
public final class AppContainer {

    private static BroadcastReceiver clockReceiver;

    private AppContainer() {
    }

    public static synchronized void refresh() {
        if (clockReceiver != null) {
            return;
        }
        Context context = AppContext.getAppContext();
        if (context == null) {
            return;
        }
        clockReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                EventBus.post("clock_time_changed");
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        context.registerReceiver(clockReceiver, filter, Context.RECEIVER_EXPORTED);
    }
}
